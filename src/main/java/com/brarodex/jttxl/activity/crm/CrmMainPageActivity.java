/*
 * Shows the activity_crm_main_page layout through BaseActivity.setContentLayout and adds no
 * behavior of its own.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Bundle;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

public class CrmMainPageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_crm_main_page);
	}
}
