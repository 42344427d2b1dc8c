/*
 * Handles clicks on the fragment's search button by flipping firstLoad, setting the matching label
 * and toggling the group drawer; other ids do nothing. Exceptions from toggleDrawer are only
 * printed, so the label can change while the drawer stays put.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class GroupToggleListener implements View.OnClickListener {
	final PersonalTxlFragment fragment;

	GroupToggleListener(PersonalTxlFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Button btn = (Button) view;

		switch (btn.getId()) {
		case R.id.searchButton:
			if (fragment.firstLoad) {
				fragment.firstLoad = false;
				fragment.searchButton.setText("查看分组");
			} else {
				fragment.firstLoad = true;
				fragment.searchButton.setText("收起分组");
			}

			try {
				fragment.drawerLayout.toggleDrawer();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
		}
	}
}
