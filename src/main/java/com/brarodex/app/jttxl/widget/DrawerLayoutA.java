/*
 * A LinearLayout that slides horizontally between two resting positions: left edge at 0 (state 0)
 * and left edge at width minus visibleWidth (state 1). onInterceptTouchEvent uses a
 * VelocityTracker and claims only gestures whose horizontal speed exceeds both the vertical speed
 * and touchSlop. onTouchEvent then drags the view by laying it out again for each move's x delta,
 * clamped to the two positions. On release it picks a state from the fling direction or from which
 * side of the midpoint the view is on, then calls toggleDrawer. toggleDrawer starts a
 * TranslateAnimation toward the other position, attaches a DrawerAnimationListener, and flips
 * currentState at once. dispatchTouchEvent also passes each ACTION_DOWN to onTouchEvent, so the
 * down point is recorded even when a child consumes the touch.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class DrawerLayoutA extends LinearLayout {

	private String tag = "DrawerLayoutA";

	/**
	 * 0.25 × 0.8 = 0.2 s, so each slide runs 200 ms.
	 */
	private float durationSeconds  = 0.25F * 0.8F;

	/**
	 * Width left showing at the far position; with the default 0 the view slides a full width.
	 */
	float visibleWidth = 0;

	/**
	 * While true, toggleDrawer and onTouchEvent do nothing.
	 */
	boolean locked = false;

	/**
	 * State 0 means the left edge is at 0; state 1 means it is at width minus visibleWidth.
	 */
	public int currentState = edgeStates[0];

	public static final int[] edgeStates = new int[] { 0, 1 };

	private boolean enabled = true;

	/**
	 * Defaults to "decelerate"; any string not in interpolatorNames falls back to linear in
	 * toggleDrawer.
	 */
	private String interpolatorType = interpolatorNames[3];

	public static final String[] interpolatorNames = { "line", "bounce",
			"accelerate", "decelerate" };

	VelocityTracker touchVelocityTracker;

	private VelocityTracker interceptVelocityTracker;

	float downRawX = 0;

	float lastRawX = 0;

	float deltaX;

	/**
	 * In pixels per second, because velocities are computed with a 1000 ms unit.
	 */
	float minFlingVelocity = 100;

	/**
	 * 0 means undecided, 1 horizontal and 2 vertical.
	 */
	private static int[] gestureDirections = { 0, 1, 2 };

	private int gestureDirection = gestureDirections[0];

	private float xVelocityAbs = 0;

	private float yVelocityAbs = 0;

	/**
	 * Compared with velocities, so it is a speed in px/s, not a distance.
	 */
	private float touchSlop = 100;

	public DrawerLayoutA(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void toggleDrawer() {
		if (locked)
			return;
		if (edgeStates[0] == currentState) {
			// The x delta is measured from the current left, so the animation always ends at width
			// minus visibleWidth. For example, width 480, visibleWidth 80 and left 100 give a
			// shift of 300, ending at 400.
			TranslateAnimation animation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f,// 开始位置
					TranslateAnimation.ABSOLUTE, getWidth()
						- visibleWidth
						- getLeft(), TranslateAnimation.ABSOLUTE, 0f,// 开始位置
					TranslateAnimation.ABSOLUTE, 0f);// 移动的结束位置
			animation.setDuration((long) (durationSeconds * 1000));
			if (interpolatorNames[0].equals(interpolatorType)) {
				animation.setInterpolator(new LinearInterpolator());
			} else if (interpolatorNames[1].equals(interpolatorType)) {
				animation.setInterpolator(new BounceInterpolator());
			} else if (interpolatorNames[2].equals(interpolatorType)) {
				animation.setInterpolator(new AccelerateInterpolator());
			} else if (interpolatorNames[3].equals(interpolatorType)) {
				animation.setInterpolator(new DecelerateInterpolator());
			} else {
				// 默认线性
				animation.setInterpolator(new LinearInterpolator());
			}
			animation.setAnimationListener(new DrawerAnimationListener(this));
			this.startAnimation(animation);

			// The state flips when the animation starts, not when it ends.
			currentState = edgeStates[1];
		} else if (edgeStates[1] == currentState) {
			// Shifting by minus the current left ends the animation at left 0.
			TranslateAnimation animation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f,// 开始位置
					TranslateAnimation.ABSOLUTE, 0 - getLeft(),
					TranslateAnimation.ABSOLUTE, 0f,// 开始位置
					TranslateAnimation.ABSOLUTE, 0f);// 移动的结束位置
			animation.setDuration((long) (durationSeconds * 1000));
			if (interpolatorNames[0].equals(interpolatorType)) {
				animation.setInterpolator(new LinearInterpolator());
			} else if (interpolatorNames[1].equals(interpolatorType)) {
				animation.setInterpolator(new BounceInterpolator());
			} else if (interpolatorNames[2].equals(interpolatorType)) {
				animation.setInterpolator(new AccelerateInterpolator());
			} else if (interpolatorNames[3].equals(interpolatorType)) {
				animation.setInterpolator(new DecelerateInterpolator());
			} else {
				// 默认线性
				animation.setInterpolator(new LinearInterpolator());
			}
			animation.setAnimationListener(new DrawerAnimationListener(this));
			this.startAnimation(animation);

			currentState = edgeStates[0];
		}
	}

	public void setVisibleWidth(float visibleWidth) {
		this.visibleWidth = visibleWidth;
	}

	PositionChangeListener drawerCallback;

	/**
	 * 设置DrawerCallback
	 */
	public void setDrawerCallback(PositionChangeListener drawerCallback) {
		this.drawerCallback = drawerCallback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean dispatch = super.dispatchTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the down is forwarded, so downRawX, lastRawX and the touch tracker get set
				// even if no later event reaches onTouchEvent.
				this.onTouchEvent(event);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return dispatch;
	}

	/**
	 * 拦截水平滑动的事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The layout intercepts only when the gesture has been classed as horizontal; the
		// superclass result is ignored.
		boolean result = true;
		super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The tracker records the down only when it is newly obtained.
				if (interceptVelocityTracker == null) {
					interceptVelocityTracker = VelocityTracker.obtain();
					interceptVelocityTracker.addMovement(ev);
				}
				this.gestureDirection = gestureDirections[0];
				break;
			case MotionEvent.ACTION_MOVE:
				if (interceptVelocityTracker != null) {
					interceptVelocityTracker.addMovement(ev);
					// Compute the current velocity in units per second
					interceptVelocityTracker.computeCurrentVelocity(1000);

					// Get the velocity
					xVelocityAbs = Math.abs(interceptVelocityTracker
							.getXVelocity());
					yVelocityAbs = Math.abs(interceptVelocityTracker
							.getYVelocity());
				}
				// For example, x 500 px/s and y 200 px/s is horizontal because 500 exceeds both
				// 200 and 100; x 80 and y 50 stays undecided.
				if (xVelocityAbs > yVelocityAbs && xVelocityAbs > touchSlop) {
					// 水平方向
					this.gestureDirection = gestureDirections[1];
				} else if (xVelocityAbs < yVelocityAbs
						&& yVelocityAbs > touchSlop) {
					// 垂直方向
					this.gestureDirection = gestureDirections[2];
				} else {
					this.gestureDirection = gestureDirections[0];
				}
				break;
			case MotionEvent.ACTION_UP:
				if (interceptVelocityTracker != null) {
					interceptVelocityTracker.recycle();
					interceptVelocityTracker = null;
				}
				this.gestureDirection = gestureDirections[0];
				break;
			case MotionEvent.ACTION_CANCEL:
				if (interceptVelocityTracker != null) {
					interceptVelocityTracker.recycle();
					interceptVelocityTracker = null;
				}
				this.gestureDirection = gestureDirections[0];
				break;
			// Other actions free the tracker but leave the current direction unchanged.
			default:
				if (interceptVelocityTracker != null) {
					interceptVelocityTracker.recycle();
					interceptVelocityTracker = null;
				}
		}
		if (gestureDirections[1] != this.gestureDirection) {
			result = false;
		}
		return result;
	}

	/**
	 * 对滑动监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns false when disabled or locked, so the event is not consumed and no drag happens.
		boolean result = false;
		if (!this.enabled) {
			result = false;
		} else if (this.locked) {
			result = false;
		} else {
			super.onTouchEvent(ev);
			result = true;
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (touchVelocityTracker == null) {
						touchVelocityTracker = VelocityTracker.obtain();
						touchVelocityTracker.addMovement(ev);
					}
					downRawX = ev.getRawX();
					lastRawX = downRawX;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchVelocityTracker != null) {
						touchVelocityTracker.addMovement(ev);
						// Compute the current velocity in units per second
						touchVelocityTracker.computeCurrentVelocity(1000);
					}

					float moveRawX = ev.getRawX();
					// deltaX is positive when the finger moves left, because it is the previous x
					// minus the new x.
					deltaX = lastRawX - moveRawX;

					lastRawX = moveRawX;

					// These branches pin the view at an end position when the finger pushes it
					// past that end, and snap it back if it has already gone beyond.
					if (this.getLeft() == 0 && deltaX > 0) {
						// 已经向右退拉开
						this.layout(0, this.getTop(), this.getWidth(), this
								.getBottom());
					} else if (this.getLeft() == this.getWidth()
							- this.visibleWidth
							&& deltaX < 0) {
						// 已经向左拉开
						this.layout((int) (this.getWidth() - this.visibleWidth),
								this.getTop(), (int) (this.getWidth() * 2 - this.visibleWidth),
								this.getBottom());
					} else if (this.getLeft() > this.getWidth() - visibleWidth) {
						// 已越过界限
						this.layout((int) (this.getWidth() - visibleWidth),
								this.getTop(), (int) (this.getWidth() * 2 - visibleWidth),
								this.getBottom());
					} else if (this.getLeft() < 0) {
						// 已越过界限
						this.layout(0, this.getTop(), this.getWidth(), this
								.getBottom());
					} else {
						// Inside the range the view follows the finger; for example, left 200 and
						// a finger moving from 300 to 320 give a delta of -20, so left becomes
						// 220.
						this.layout(this.getLeft() - (int) deltaX,
								this.getTop(), this.getRight() - (int) deltaX,
								this.getBottom());
					}
					break;
				default:
					// Handles up, cancel and any other action the same way.
					float xVelocity;

					if (touchVelocityTracker != null) {
						// 手指离开的时候就不需要VelocityTracker了
						xVelocity = touchVelocityTracker.getXVelocity();
						touchVelocityTracker.recycle();
						touchVelocityTracker = null;
					} else {
						xVelocity = 0;
					}
					// A fling picks its end from the whole gesture's direction: right sets state 0
					// so toggleDrawer slides to width minus visibleWidth, left sets state 1 so it
					// slides to 0.
					if (Math.abs(xVelocity) > minFlingVelocity) {
						float deltaRawX = ev.getRawX() - downRawX;
						if (deltaRawX > 0) {
							// 滑动的距离是向右滑动的
							this.currentState = edgeStates[0];
							this.toggleDrawer();
						} else if (deltaRawX < 0) {
							// 滑动的距离是向左滑动的
							this.currentState = edgeStates[1];
							this.toggleDrawer();
						} else {
							if (this.getLeft() > (this.getWidth() - visibleWidth) / 2) {
								//已向右拉开
								this.currentState = edgeStates[0];
								this.toggleDrawer();
							} else {
								//已向左拉开
								this.currentState = edgeStates[1];
								this.toggleDrawer();
							}
						}

					} else {
						// A slow release snaps to the nearer end. For example, width 480 and
						// visibleWidth 80 put the midpoint at 200, so left 250 ends at 400 and
						// left 150 ends at 0.
						if (this.getLeft() > (this.getWidth() - visibleWidth) / 2) {
							//已向右拉开
							this.currentState = edgeStates[0];
							this.toggleDrawer();
						} else {
							//已向左拉开
							this.currentState = edgeStates[1];
							this.toggleDrawer();
						}
					}
					break;
			}
		}
		return result;
	}
}
