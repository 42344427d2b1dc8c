package com.brarodex.app.jttxl.widget;

/**
 * 列表视图取消命令事件的回调接口。
 * 
 *
 */
public interface OnCancelListener {

	/**
	 * 响应取消命令事件。
	 */
	void onCancel();
}
