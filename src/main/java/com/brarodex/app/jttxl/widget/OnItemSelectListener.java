package com.brarodex.app.jttxl.widget;

/**
 * 列表视图子项选择事件的回调接口。
 * 
 *
 */
public interface OnItemSelectListener {
	/**
	 * 子项选择事件的处理函数。
	 * @param index 选择子项索引。
	 * @param text 选择子项文本。
	 * @param obj 选择子项附加对象。
	 */
	void onItemSelect(int index, String text, Object obj);
}
