/*
 * Dispatches clicks on SelectByCrmCardActivity's buttons by view id. Back and cancel finish the
 * activity, and select-all calls emptyHook. Local search flips loaded, relabels searchButton and
 * toggles the drawer.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class ButtonClickListener implements View.OnClickListener {
	
	final SelectByCrmCardActivity activity;
	
	ButtonClickListener(SelectByCrmCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cast requires every view this listener serves to be a Button; any other view throws
		// ClassCastException.
		switch (((Button) v).getId()) {
		case R.id.button_back:
			activity.finish();
			break;
		case R.id.selectallbutton:
			activity.emptyHook();
			break;
		case R.id.button_search_local:
			// The label tells what the next press does: "查看分组" shows the groups, "收起分组" collapses
			// them.
			if (activity.loaded) {
				activity.loaded = false;
				activity.searchButton.setText("查看分组");
			} else {
				activity.loaded = true;
				activity.searchButton.setText("收起分组");
			}
			activity.drawerLayout.toggleDrawer();
			break;
		case R.id.button_cancel:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
