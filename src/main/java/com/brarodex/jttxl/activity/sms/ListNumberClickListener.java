/*
 * Adds the number picked from a contact's list of phone numbers as a recipient and clears the
 * recipient input.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

import java.util.HashMap;

class ListNumberClickListener implements DialogInterface.OnClickListener {

    final NewMessageItemClickListener parentListener;
    private final HashMap itemMap;
    private final String[] numbers;

    ListNumberClickListener(NewMessageItemClickListener parent, HashMap map,
            String[] numbers) {
        this.parentListener = parent;
        this.itemMap = map;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chosen number is put into the map built by NewMessageItemClickListener, and that
        // same map instance goes to addRecipient.
        this.itemMap.put("number", this.numbers[which]);
        this.parentListener.activity.addRecipient(this.itemMap);
        this.parentListener.activity.recipientInput.setText("");
    }

}
