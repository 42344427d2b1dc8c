/*
 * Shows a view as a free-floating system overlay window and lets the user drag it. All state is
 * static and shared, so only one floating view is tracked at a time. show() must run before the
 * other methods, because it sets the preferences helper, the window manager and the view. The
 * position is saved to preferences when the view is removed and restored on the next show. onTouch
 * moves the window during a drag and treats a short release as a tap that toggles an indicator
 * image.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;

public class FloatingWindow {
	/**
	 * Assigned only in show(); removeFloatView reaches it only after show() has attached a view.
	 */
	private static PrefsHelper prefs;
	private static float windowX = 0;
	private static float windowY = 30;
	private static float down_x = 0;
	private static float down_y = 0;
	/**
	 * Records the last gesture phase: 0 for down, 1 for up and 2 for move.
	 */
	private static float touch_action = 0;
	private static float touch_offsetX = 0;
	private static float touch_offsetY = 0;
	private static WindowManager windowManager = null;
	private static View floatingView = null;
	public static int visibility = 0;

	public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private static View attachedView = null;
	private static  Context appContext = null;
	private static int offsetY = 0;

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 25dp at density 1.5 is
	 * 37.5 + 0.5, which gives 38.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Removes the overlay only if it is attached and shown, and saves its last x and y so the next
	 * show() opens there. Any exception is printed and swallowed.
	 */
	public static void removeFloatView(Context context) {
		try {
			if (attachedView != null && attachedView.isShown()) {
				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeView(attachedView);
				prefs.putFloat("p_stat_x", (float)layoutParams.x);
				prefs.putFloat("p_stat_y", (float)layoutParams.y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context context, View view) {
		prefs = new PrefsHelper(context, "jttxl_prarm_file");
		appContext = context;

		Rect statusBarFrame = new Rect();
		view.getWindowVisibleDisplayFrame(statusBarFrame);
		// Stored for updatePosition, which subtracts it from the raw touch Y. Any previous overlay
		// is removed before the new view is added, which also saves its position.
		offsetY = dpToPx(appContext, 25);
		/* 先移除原来存在的浮动框 */
		removeFloatView(context);
		/* 移动的x,y坐标 */
		windowX = prefs.getFloat("p_stat_x", windowX);
		windowY = prefs.getFloat("p_stat_y", windowY);
		floatingView = view;
		attachedView = view;
		/* 取得系统的WINDOW_SERVICE服务 */
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// A phone-priority overlay that never takes focus. Touches outside it pass to the windows
		// beneath instead of being blocked.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;/* 视图宽度 */
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;/* 视图高度 */
		layoutParams.alpha = 0.96f;/* 设置透明度 */
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP; /* 浮动视图左上角开始 */
		// Centres the view horizontally only when the stored position is exactly 0,0, assuming it
		// is 220dp wide. A 1080px display at density 3 gives (1080 - 660) / 2 = 210.
		if(windowX == 0.0 && windowY  == 0.0) {
			windowX = (windowManager.getDefaultDisplay().getWidth() - dpToPx(context, 220))/2;
		}
		layoutParams.x = (int) windowX;
		layoutParams.y = (int) windowY;
		layoutParams.format = 1;
		windowManager.addView(view, layoutParams);
	}

	private static void updatePosition(View v) {
		try{
			// Keeps the point where the view was grabbed under the finger. A raw touch at (300,
			// 500), grabbed at (20, 10) with offsetY 50, puts the window at x 280 and y 440.
			layoutParams.x = (int) (windowX - touch_offsetX);
			layoutParams.y = (int) (windowY - touch_offsetY) - offsetY;
			// Failures while updating the layout are ignored, so a drag simply does not move the
			// window.
			windowManager.updateViewLayout(floatingView, layoutParams);
		} catch (Exception e) {

		}
	}
	/**
	 * Meant to be called from the floating view's touch listener. It always consumes the event, so
	 * the view receives the whole gesture.
	 */
	public static boolean onTouch(MotionEvent event, View view) {
		// The raw position is taken first for every action; the up case compares it with the
		// position saved on down.
		windowX = event.getRawX();
		windowY = event.getRawY();
		ImageView imgView = (ImageView) view.findViewById(R.id.floating_window_point_image);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_action = 0;
				touch_offsetX = event.getX();
				touch_offsetY = event.getY();
				down_x = event.getRawX();
				down_y = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				touch_action = 1;
				// The final update runs before the grab offsets are cleared, so the window ends
				// where the finger lifted.
				updatePosition(view);
				touch_offsetX = touch_offsetY = 0;
			/* 如果从点击式结束 */
				final float offset = 10;
				// A release within 10px of the press on both axes counts as a tap and toggles the
				// image: down at (100, 200) and up at (105, 195) toggles it.
				if (Math.abs(down_x - windowX) < offset && Math.abs(down_y - windowY) < offset) {
					if (imgView.getVisibility() == View.GONE)
					{
						imgView.setVisibility(View.VISIBLE);
					}
					else
					{
						imgView.setVisibility(View.GONE);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				touch_action = 2;
				updatePosition(view);
				break;
		}
		return true;
	}
}
