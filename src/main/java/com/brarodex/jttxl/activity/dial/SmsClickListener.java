/*
 * Opens NewMessageActivity addressed to the row's number; DialAdapter attaches it to each row's
 * historyButton.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;

class SmsClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    SmsClickListener(DialAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewMessageActivity.class);
        // The number goes in the smsMobile extra, unlike the smsBody extra that ItemActionListener
        // uses for sharing.
        intent.putExtra("smsMobile", mobile);
        adapter.context.startActivity(intent);
    }
}
