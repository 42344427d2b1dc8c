/*
 * Opens the SMS library picker when an item is chosen. The item's value and tag go in as the two
 * extras named by SmsLibraryInfoListActivity.extraKeys, and the result comes back under request
 * code 3.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class SmsLibrarySelectListener implements OnItemSelectListener {
    final NewMessageActivity activity;

    SmsLibrarySelectListener(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void onItemSelect(int index, String value, Object tag) {
        Intent intent = new Intent(activity.thisActivity, SelectSmsLibraryActivity.class);
        intent.putExtra(SmsLibraryInfoListActivity.extraKeys[0], value);
        // The tag must be a String or null, or this cast throws.
        intent.putExtra(SmsLibraryInfoListActivity.extraKeys[1], (String) tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 3);
    }
}
