/*
 * Receives the category spinner's selection callbacks but ignores both, so choosing a category
 * changes nothing on the points exchange screen.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类别选择监听器。
 */
class ScoreExchangeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ScoreExchangeActivity activity;
	
	ScoreExchangeSpinnerListener(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// do nothing
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}

}
