package com.brarodex.jttxl.activity.ninebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarodex.app.jttxl.common.image.ConstKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势密码视图: nine points in a 3x3 grid. A finger drawn across them selects points in order; on
 * release the pattern (the points' numbers 1-9, e.g. "1478") goes to the complete listener. The
 * stored pattern is lockKeys[1]; lockKeys[2] "closed" means it was given up (lock turned off).
 */
public class LocusPassWordView extends View {

	/** How long a finished or wrong pattern stays shown before it is cleared. */
	private static final long CLEAR_DELAY = 500L;

	private final LocusPoint[] points = new LocusPoint[9];
	private final List<LocusPoint> selected = new ArrayList<LocusPoint>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PasswordCallback listener;
	private float radius;
	private float moveX, moveY;
	private boolean drawing = false;
	private Timer timer;
	private TimerTask clearTask;

	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocusPassWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnCompleteListener(PasswordCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h);
		float cell = side / 3;
		float left = (w - side) / 2, top = (h - side) / 2;
		radius = cell / 4;
		for (int i = 0; i < 9; i++) {
			points[i] = new LocusPoint(left + (i % 3 + 0.5f) * cell, top + (i / 3 + 0.5f) * cell);
		}
	}

	private LocusPoint pointAt(float x, float y) {
		for (LocusPoint p : points) {
			if (p != null && GeometryUtil.isInCircle(x, y, radius, p.posX, p.posY)) {
				return p;
			}
		}
		return null;
	}

	private String pattern() {
		StringBuilder sb = new StringBuilder();
		for (LocusPoint p : selected) {
			for (int i = 0; i < 9; i++) {
				if (points[i] == p) {
					sb.append(i + 1);
				}
			}
		}
		return sb.toString();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		String finished = null;
		synchronized (this) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (clearTask != null) {
					clearTask.cancel();
				}
				clear();
				drawing = true;
				// fall through: the touched point is selected at once
			case MotionEvent.ACTION_MOVE:
				LocusPoint p = pointAt(x, y);
				if (drawing && p != null && !selected.contains(p)) {
					p.state = LocusPoint.STATE_PRESSED;
					selected.add(p);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (drawing) {
					drawing = false;
					finished = pattern();
				}
				break;
			}
			moveX = x;
			moveY = y;
		}
		invalidate();
		if (finished != null && listener != null) {
			listener.onPasswordEntered(finished);
		}
		return true;
	}

	private void clear() {
		for (LocusPoint p : selected) {
			p.state = LocusPoint.STATE_NORMAL;
		}
		selected.clear();
	}

	/** Clears the drawn pattern (after a short pause, so the last drawing is still seen). */
	public void reset() {
		synchronized (this) {
			if (clearTask != null) {
				clearTask.cancel();
			}
			if (timer == null) {
				timer = new Timer(true);
			}
			clearTask = new RedrawTask(this);
			timer.schedule(clearTask, CLEAR_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		synchronized (this) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		super.onDetachedFromWindow();
	}

	/** Called by RedrawTask on the timer thread. */
	synchronized void updateState() {
		if (!drawing) {
			clear();
		}
	}

	/** Shows the drawn points as wrong. */
	public synchronized void markError() {
		for (LocusPoint p : selected) {
			p.state = LocusPoint.STATE_ERROR;
		}
		postInvalidate();
	}

	private static String stored() {
		return PreferenceStore.getString(ConstKeys.lockKeys[1], "");
	}

	public boolean isPasswordEmpty() {
		return "".equals(stored())
				|| "closed".equals(PreferenceStore.getString(ConstKeys.lockKeys[2], ""));
	}

	public boolean verifyPassword(String password) {
		return !isPasswordEmpty() && stored().equals(password);
	}

	public void setPassword(String password) {
		PreferenceStore.putString(ConstKeys.lockKeys[1], password);
		PreferenceStore.putString(ConstKeys.lockKeys[2], "open");
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(radius / 4);
		paint.setStyle(Paint.Style.STROKE);
		boolean error = !selected.isEmpty() && selected.get(0).state == LocusPoint.STATE_ERROR;
		paint.setColor(error ? 0xFFE03C31 : 0xFF2E9E4F);
		for (int i = 1; i < selected.size(); i++) {
			LocusPoint a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(a.posX, a.posY, b.posX, b.posY, paint);
		}
		if (drawing && !selected.isEmpty()) {
			LocusPoint last = selected.get(selected.size() - 1);
			canvas.drawLine(last.posX, last.posY, moveX, moveY, paint);
		}
		for (LocusPoint p : points) {
			if (p == null) {
				continue;
			}
			paint.setColor(p.state == LocusPoint.STATE_ERROR ? 0xFFE03C31
					: p.state == LocusPoint.STATE_PRESSED ? 0xFF2E9E4F : 0xFF9E9E9E);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(p.posX, p.posY, radius, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(p.posX, p.posY, radius / 3, paint);
		}
	}
}
