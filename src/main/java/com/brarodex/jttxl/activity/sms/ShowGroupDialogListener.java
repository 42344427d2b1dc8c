/*
 * Shows the add-group dialog from the group list screen. Each click builds a new helper from the
 * activity's context, progress dialog and database helper.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class ShowGroupDialogListener implements View.OnClickListener {
    final DivideGroupListActivity activity;

    ShowGroupDialogListener(final DivideGroupListActivity divideGroupListActivity) {
        activity = divideGroupListActivity;
    }

    @Override
    public void onClick(View v) {
        AddGroupHelper addgroup = new AddGroupHelper(activity.context,activity.progressDialog, activity.dbHelper);
        addgroup.showAddGroupDialog();
    }
}
