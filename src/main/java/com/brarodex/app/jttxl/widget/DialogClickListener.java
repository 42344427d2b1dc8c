package com.brarodex.app.jttxl.widget;

import android.view.View;

/**
 * 自定义简单对话框命令按钮点击回调接口。
 * 
 *
 */
public interface DialogClickListener {
	
	/**
	 * 确认。
	 * @param view 确认按钮视图。
	 */
	public void onConfirmClick(View view);
	
	/**
	 * 取消。
	 * @param view 取消按钮视图。
	 */
	public void onCancelClick(View view);
}
