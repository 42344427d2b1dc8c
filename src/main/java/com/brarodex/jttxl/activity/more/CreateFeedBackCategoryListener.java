package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CreateFeedBackCategoryListener implements OnItemSelectListener {
	final CreateFeedBackActivity activity;

	CreateFeedBackCategoryListener(CreateFeedBackActivity paramCreateFeedBackActivity) {
		this.activity = paramCreateFeedBackActivity;
	}

	/**
	 * Puts the picked name on the button and stores the item value as selectedType; paramObject
	 * must not be null.
	 */
	public void onItemSelect(int position, String text, Object paramObject) {
		this.activity.typeButton.setText(text);
		this.activity.selectedType = paramObject.toString();
		Log.e("选择的分类", text + "," + paramObject.toString());
	}
}
