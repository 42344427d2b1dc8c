package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CreateFeedBackCategoryListener implements OnItemSelectListener {
	final CreateFeedBackActivity activity;

	CreateFeedBackCategoryListener(CreateFeedBackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Puts the picked name on the button and stores the item value as selectedType; value
	 * must not be null.
	 */
	public void onItemSelect(int position, String text, Object value) {
		this.activity.typeButton.setText(text);
		this.activity.selectedType = value.toString();
		Log.e("选择的分类", text + "," + value.toString());
	}
}
