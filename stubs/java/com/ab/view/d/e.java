/*
 * Stand-in for andbase's wheel view com.ab.view.d.e (obfuscated jar): shows a few items of a
 * com.ab.view.d.a around the current one, which the user changes by dragging up or down.
 */
package com.ab.view.d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class e extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private a adapter;
	private b changedListener;
	private c scrollingListener;
	private int visibleItems = 5;
	private boolean cyclic;
	private int current;
	/** How far the items are dragged from their rest position, in pixels. */
	private float offset;
	private float lastY;

	public e(Context context) {
		super(context);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	/** Number of items shown at once. */
	public void a(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** Whether the items go round (the first follows the last). */
	public void a(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void a(a adapter) {
		this.adapter = adapter;
		current = Math.max(0, Math.min(current, count() - 1));
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void a(b listener) {
		changedListener = listener;
	}

	public void a(c listener) {
		scrollingListener = listener;
	}

	/** The index of the current item. */
	public int d() {
		return current;
	}

	/** Makes the item at index the current one. */
	public void b(int index) {
		int n = count();
		if (n == 0) {
			return;
		}
		index = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
		if (index != current) {
			int old = current;
			current = index;
			if (changedListener != null) {
				changedListener.a(this, old, current);
			}
		}
		invalidate();
	}

	private int count() {
		return adapter == null ? 0 : adapter.count();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		for (int k = 0; k < count(); k++) {
			width = Math.max(width, paint.measureText(adapter.item(k)));
		}
		setMeasuredDimension(resolveSize((int) width + itemHeight, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		int half = visibleItems / 2 + 1;
		for (int k = -half; k <= half && n > 0; k++) {
			int index = current + k;
			if (cyclic) {
				index = ((index % n) + n) % n;
			} else if (index < 0 || index >= n) {
				continue;
			}
			float y = centerY + k * itemHeight + offset;
			paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.item(index), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			if (scrollingListener != null) {
				scrollingListener.a(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down by one item height brings the previous item to the middle.
			while (offset > itemHeight / 2f && (cyclic || current > 0)) {
				offset -= itemHeight;
				b(current - 1);
			}
			while (offset < -itemHeight / 2f && (cyclic || current < count() - 1)) {
				offset += itemHeight;
				b(current + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			if (scrollingListener != null) {
				scrollingListener.b(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
