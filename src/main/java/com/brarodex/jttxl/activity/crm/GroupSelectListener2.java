/*
 * Selection callback for the scan card group picker: it shows the chosen group name on groupButton
 * and keeps the group id, as a string, in the activity's groupId.
 */
package com.brarodex.jttxl.activity.crm;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class GroupSelectListener2 implements OnItemSelectListener {
    final EditScanCardActivity activity;

    GroupSelectListener2(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onItemSelect(int index, String groupName, Object groupId) {
        this.activity.groupButton.setText(((CharSequence) groupName));
        // groupId must be non-null, because toString is called on it here and again in the log
        // line.
        this.activity.groupId = groupId.toString();
        Log.e("选择的组", groupName + "," + groupId.toString());
        return;
    }
}
