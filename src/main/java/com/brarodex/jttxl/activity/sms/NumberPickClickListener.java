/*
 * Adds the number picked from an "E" item's short code and mobile as a recipient, then clears the
 * recipient input.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.DialogInterface;

import java.util.HashMap;

class NumberPickClickListener implements DialogInterface.OnClickListener {

    final NewMessageItemClickListener parentListener;
    private final HashMap itemMap;
    private final String[] numbers;

    NumberPickClickListener(NewMessageItemClickListener parent, HashMap map,
            String[] numbers) {
        this.parentListener = parent;
        this.itemMap = map;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same map, built in NewMessageItemClickListener with flag, name and short code,
        // receives the chosen number before addRecipient.
        itemMap.put("number", numbers[which]);
        parentListener.activity.addRecipient(itemMap);
        parentListener.activity.recipientInput.setText("");
    }

}
