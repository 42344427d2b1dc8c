/*
 * Makes a group button the selected one in SelectByUserDefinedGroupTxlActivity. It moves the
 * selected background from the previous group to this one, records the group and its key on the
 * activity, then posts message 1 to messageHandler.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

import com.brarodex.app.jttxl.R;

class LetterClickListener implements View.OnClickListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    private final GroupItemInfo item;

    LetterClickListener(SelectByUserDefinedGroupTxlActivity activity, GroupItemInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedGroup != null)
            activity.selectedGroup.button.setBackgroundResource(R.drawable.shape_value_unselected);
        item.button.setBackgroundResource(R.drawable.shape_value_selected);
        activity.selectedGroup = item;
        activity.selectedGroupId = item.key;
        activity.messageHandler.sendEmptyMessage(1);
    }
}
