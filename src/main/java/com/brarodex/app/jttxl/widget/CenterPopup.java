/*
 * Shows a fixed-width panel from the center_popup layout in the middle of the screen, inside a
 * full-screen PopupWindow. Each call to show() inflates a fresh view, sizes and centers its m_root
 * panel, and displays the window. Only then does it look up the two command buttons and attach
 * listeners that hold this CenterPopup. Those listeners reach the window through the
 * package-private popupWindow field, which stays null until the first show().
 */
package com.brarodex.app.jttxl.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * 页面中心弹出对话框。
 * 
 *
 */
public class CenterPopup {

	Activity activity;
	/**
	 * Replaced on every show(); the button listeners read it at click time to dismiss the current
	 * window.
	 */
	PopupWindow popupWindow;
	/**
	 * Panel width in dp, converted through DisplayUtils.dpToPx in show().
	 */
	private int width = 290;
	private Button confirmButton;
	private TextView cancelView;
	
	public CenterPopup(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 显示弹出窗口。
	 */
	public void show() {
		View view = LayoutInflater.from(this.activity).inflate(R.layout.center_popup, null);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.m_root);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.activity, width), ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, DisplayUtils.dpToPx(this.activity, 50.0F), 0, DisplayUtils.dpToPx(this.activity, 70.0F));
		param.gravity = Gravity.CENTER;
		layout.setLayoutParams(param);
		
    	popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
		popupWindow.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.popup_bg));
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		this.confirmButton = (Button)view.findViewById(R.id.positive_button);
		this.cancelView = (TextView)view.findViewById(R.id.negative_button);
    
		this.confirmButton.setOnClickListener(new PopupConfirmClickListener(this));
		this.cancelView.setOnClickListener(new PopupDismissClickListener(this));
	}
}
