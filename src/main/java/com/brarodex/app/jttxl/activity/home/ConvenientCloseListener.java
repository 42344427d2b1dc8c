/*
 * Click handler for the close control of the convenience list; it only finishes
 * ConvenientShowActivity.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;

class ConvenientCloseListener implements View.OnClickListener {
    final ConvenientShowActivity activity;

    ConvenientCloseListener(ConvenientShowActivity activity){
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
