/*
 * Shows the search screen by loading the find_main_ui layout as its content through the base
 * activity's setContentLayout.
 */
package com.brarodex.a.jttxl.activity.find;

import android.os.Bundle;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * 查找页面
 *
 */
public class FindActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.find_main_ui);
	}
}
