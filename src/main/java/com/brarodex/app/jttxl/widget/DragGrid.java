/*
 * A GridView whose items can be rearranged by dragging them. Each touch-down seen in
 * onInterceptTouchEvent records the down point and installs a fresh long-click listener built from
 * that event. While a floating image added through WindowManager by showDragImage exists and
 * dragPosition is not -1, onTouchEvent moves that image with the finger. During such a drag,
 * onDragMove hides the dragged cell and slides every cell between it and the cell under the finger
 * one slot, using 300 ms translate animations. On finger-up the image is removed and startDrag
 * switches the DragAdapter into dragging mode and refreshes it; the adapter must be a DragAdapter
 * because startDrag and cancelDrag cast to it.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import com.brarodex.a.jttxl.adapter.DragAdapter;
import com.brarodex.app.jttxl.util.DisplayUtils;

public class DragGrid extends GridView {

	public int dragPosition;
	int dropPosition;
	int startPosition;
	/**
	 * Column count used to decide whether two positions share a row; it is not read from the
	 * GridView's own column setting.
	 */
	int numColumns = 4;
	int itemHeight;
	int itemWidth;

	boolean dragDisabled = false;

	Vibrator vibrator;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private View dragView = null;
	/**
	 * The floating drag image is drawn at 1.2 times the bitmap's width and height.
	 */
	private double dragScale = 1.2;
	int pointOffsetX;
	int pointOffsetY;
	/**
	 * Both spacings start as dp values; initDrag replaces them with pixel values, and after that
	 * they are only read.
	 */
	private int horizontalSpacing = 15;
	private int verticalSpacing = 15;
	/**
	 * Holds the toString of the animation most recently started on the drop cell, so it is
	 * overwritten on every move that shifts cells.
	 */
	String lastAnimationInfo;
	private int animPosition;

	public int lastX;
	public int lastY;

	public int downX;
	public int downY;
	int cursorX;
	int cursorY;
	int scrollOffset;
	int lastPosition;

	public DragGrid(Context context) {
		super(context);
		this.initDrag(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initDrag(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrag(context);
	}

	ViewGroup parentGroup = null;

	int firstVisibleIndex;

	/**
	 * The null check makes a second call harmless, and clearing dragView afterwards is what ends
	 * drag mode in onTouchEvent.
	 */
	private void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	private void updateDragView(int x, int y, int rawX, int rawY) {
		if (dragView != null) {
			layoutParams.alpha = 0.6F;
			// The floating window is positioned from screen (raw) coordinates minus the grab
			// offsets, so the image keeps the same point under the finger as it moves.
			layoutParams.x = rawX - pointOffsetX;
			layoutParams.y = rawY - pointOffsetY;
			windowManager.updateViewLayout(dragView, layoutParams);
		}
	}

	/**
	 * Only clears the adapter flag; unlike startDrag it does not call notifyDataSetChanged.
	 */
	final void cancelDrag() {
		DragAdapter adapter = ((DragAdapter) getAdapter());
		adapter.setDragging(false);
	}

	/**
	 * Records the cell under the release point as dropPosition, then puts the adapter into
	 * dragging mode and asks it to rebind every cell.
	 */
	private void startDrag(int x, int y) {
			dropPosition = pointToPosition(x, y);
			DragAdapter adapter = ((DragAdapter) getAdapter());
			adapter.setDragging(true);
			adapter.notifyDataSetChanged();
	}

	/**
	 * Type 1 is Animation.RELATIVE_TO_SELF, so the values are multiples of the cell's own size;
	 * fillAfter keeps the cell in its shifted place once the 300 ms run ends.
	 */
	public Animation createTranslateAnimation(float x_value, float y_value) {
		TranslateAnimation animation = new TranslateAnimation(
				1, 0.0F,
				1, x_value,
				1, 0.0F,
				1, y_value
				);
		animation.setFillAfter(true);
		animation.setDuration(300L);
		return animation;
	}

	/**
	 * Because dragPosition is first reset to startPosition, moveStep ends up as dropPosition minus
	 * startPosition. For example, with 4 columns, start 1 and finger over 6, moveStep is 5 and
	 * cells 2 to 6 shift: 2 and 3 slide left, 4 jumps up a row to the last column, and 5 and 6
	 * slide left. The positions are passed straight to getChildAt, which indexes the currently
	 * visible children.
	 */
	public void onDragMove(int x, int y) {
		int dragIndex = pointToPosition(x, y);
		if (dragIndex > -1 && dragIndex != -1) {
			if (dragIndex != dragPosition) {
				dropPosition = dragIndex;

				if (dragPosition != startPosition) {
					dragPosition = startPosition;
				}

				int moveStep = 0;
				if (dragPosition != startPosition
						&& dragPosition == dropPosition) {
					moveStep = 0;
				} else {
					moveStep = dropPosition - dragPosition;
				}

				if (moveStep != 0) {
					int absMoveStep = Math.abs(moveStep);

					if (dragIndex != dragPosition) {
						ViewGroup dragItemLayout = (ViewGroup) getChildAt(dragPosition);
						
						dragItemLayout.setVisibility(View.INVISIBLE);
						
						// One cell width plus one gap, as a fraction of the cell width. For
						// example, 15 px spacing and 100 px cells give 1.15.
						float x_value = (float) this.horizontalSpacing
								/ this.itemWidth + 1.0F;
						float y_value = (float) this.verticalSpacing
								/ this.itemHeight + 1.0F;

						Log.d("x_vlaue", "x_vlaue = " + x_value);
						for (int k = 0; k < absMoveStep; ++k) {
							float translationX = 0;
							float translationY = 0;

							if (moveStep > 0) {
								animPosition = dragPosition + k + 1;
								if ((dragPosition / numColumns) == (animPosition / numColumns)) {
									translationX = -x_value;
								} else {
									// Moving forward, a cell in the first column of a later row
									// wraps to the last column of the row above: up one row and
									// right three cells.
									if (animPosition % 4 == 0) {
										translationY = -y_value;
										translationX = 3.0F * x_value;
									} else {
										translationX = -x_value;
									}
								}
							} else {
								animPosition = dragPosition - k - 1;
								if ((dragPosition / numColumns) == (animPosition / numColumns)) {
									translationX = x_value;
								} else {
									// Moving backward, a cell in the last column of an earlier row
									// wraps to the first column of the row below: down one row and
									// left three cells.
									if ((animPosition + 1) % 4 == 0) {
										translationY = y_value;
										translationX = -3.0F * x_value;
									} else {
										translationX = x_value;
									}
								}
							}

							ViewGroup animViewGroup = (ViewGroup) getChildAt(animPosition);

							Animation animation = createTranslateAnimation(translationX,translationY);

							animViewGroup.startAnimation(animation);
							if (animPosition == dropPosition) {
								lastAnimationInfo = animation.toString();
							}
							animation.setAnimationListener(new DragGridAnimationListener(
									this));
						}
					}
				}
			}
		}
	}

	/**
	 * Called from each constructor. Calling it again would convert the already-converted spacings
	 * a second time.
	 */
	public void initDrag(Context context) {
		vibrator = (Vibrator) context.getSystemService("vibrator");
		this.horizontalSpacing = DisplayUtils.dpToPx(context, horizontalSpacing);
		this.verticalSpacing = DisplayUtils.dpToPx(context, verticalSpacing);
	}

	/**
	 * Any earlier image is removed first, so at most one floating view exists. The window is
	 * neither focusable nor touchable, so touches still reach the grid. windowManager is only
	 * obtained here, so removeDragView and updateDragView rely on this having run.
	 */
	public void showDragImage(Bitmap dragBitmap, int x, int y) {
		removeDragView();

		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = x - pointOffsetX;
		layoutParams.y = y - pointOffsetY;
		layoutParams.width = (int) (dragScale * dragBitmap.getWidth());
		layoutParams.height = (int) (dragScale * dragBitmap.getHeight());
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;

		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(dragBitmap);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(imageView, layoutParams);
		dragView = imageView;
	}

	/**
	 * Replaces any earlier long-click listener, so the listener always holds the latest down
	 * event.
	 */
	public void enableLongPressDrag(MotionEvent downEvent) {
		setOnItemLongClickListener(new DragGridLongClickListener(this,
				downEvent));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (MotionEvent.ACTION_DOWN == e.getAction()) {
			downX = (int) e.getX();
			downY = (int) e.getY();

			lastX = ((int) e.getX());
			lastY = ((int) e.getY());
			this.enableLongPressDrag(e);
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing a very large AT_MOST height makes the grid measure to the full height of all its
		// rows rather than to the space it is offered.
		int wSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, wSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Drag handling applies only while a floating image exists and a drag position is set;
		// otherwise the event goes to plain GridView handling.
		if (this.dragView != null && this.dragPosition != -1) {

			// The grid's own touch handling runs first, and its result is what gets returned.
			boolean handled = super.onTouchEvent(ev);

			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = ((int) ev.getX());
					lastX = ((int) ev.getX());
					downY = ((int) ev.getY());
					lastY = ((int) ev.getY());
					break;
				case MotionEvent.ACTION_UP:
					removeDragView();
					startDrag(x, y);
					// Removing the image on release makes dragView null, so later events skip this
					// branch until showDragImage runs again.
					requestDisallowInterceptTouchEvent(false);// ACTION_UP的时候，再设置为可拦截
					break;
				case MotionEvent.ACTION_MOVE:
					int rawX = (int) ev.getRawX();
					int rawY = (int) ev.getRawY();
					
					updateDragView(x, y, rawX, rawY);
					// With dragDisabled set, the image still follows the finger but no cells are
					// shifted.
					if (!this.dragDisabled) {
						onDragMove(x, y);
					}
					
					int position = pointToPosition(x, y);
					if (position != -1) {
						
					}
					break;
				default:
					break;
			}
			return handled;
		}
		return super.onTouchEvent(ev);
	}
}
