/*
 * Makes the tapped group the selected one: resets the previous group's button to the normal
 * background, highlights this one, stores it and its key, then posts message 1 to refreshHandler.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

import com.brarodex.app.jttxl.R;

class PersonalGroupClickListener implements View.OnClickListener {
    final SelectByPersonalTxlActivity activity;
    private final LetterHolder item;


    PersonalGroupClickListener(SelectByPersonalTxlActivity a, LetterHolder g) {
        this.activity = a;
        this.item = g;
    }


    @Override
    public void onClick(View v) {
        // On the first tap there is no previous group to reset.
        if (activity.selectedGroup != null) {
            activity.selectedGroup.button.setBackgroundResource(R.drawable.grid_cell_normal);
        }
        item.button.setBackgroundResource(R.drawable.grid_cell_active);
        activity.selectedGroup = this.item;
        activity.selectedGroupId = this.item.key;
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
