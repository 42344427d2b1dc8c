/*
 * Flips the fragment's firstLoad flag on each tap of the search button, sets the button label to
 * match the new value, and then toggles the group drawer.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class GroupToggleClickListener implements View.OnClickListener {

	final GroupTxlFragment fragment;

	GroupToggleClickListener(GroupTxlFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View btn) {
		switch (((Button) btn).getId()) {
		case R.id.btn_search: {
	        // If firstLoad is true on the tap it becomes false and the label reads "查看分组"; if it
	        // is false it becomes true with "收起分组". The label is set before the drawer moves.
	        if(this.fragment.firstLoad){
	            this.fragment.firstLoad = false;
	            this.fragment.searchButton.setText("查看分组");
	        } else {
	            this.fragment.firstLoad = true;
	            this.fragment.searchButton.setText("收起分组");
	        }
	        this.fragment.drawer.toggleDrawer();
			break;
		}
		}
	}
}
