/*
 * Confirm listener for the send dialog. It keeps the number, the number set and the message text
 * it was built with, and passes them unchanged to the activity's sendSms whichever button index
 * the dialog reports.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

import java.util.HashSet;

class SendConfirmListener implements DialogInterface.OnClickListener {
    final NewMessageActivity activity;

    private final String number;
    private final HashSet numbers;
    private final String message;

    SendConfirmListener(final NewMessageActivity newMessageActivity,
            String number, HashSet numbers, String message) {
        activity = newMessageActivity;
        this.number = number;
        this.numbers = numbers;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendSms(number, numbers, message);
    }
}
