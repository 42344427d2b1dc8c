/*
 * When the recipient field gains focus, parses any typed text into recipients and switches to a
 * summary showing the recipient count and names. Losing focus does nothing.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;

class RecipientsFocusListener implements View.OnFocusChangeListener {

    final NewMessageActivity activity;

    RecipientsFocusListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // append changes the field's own Editable before parseRecipients sees it, so "612" is
            // parsed as "612,". The returned text then replaces the field content.
            if (activity.recipientInput.getText().length() > 0) {
                String allNames = activity
                        .parseRecipients(activity.recipientInput.getText()
                                .append(",").toString());
                activity.recipientInput.setText(allNames);
            }
            activity.recipientScroll.setVisibility(View.GONE);
            activity.recipientInput.setVisibility(View.GONE);
            activity.addRecipientLayout.setVisibility(View.VISIBLE);
            // The count comes from selectedRecipients, so two recipients show "共2人".
            activity.recipientCountView.setText("共"
                    + activity.selectedRecipients.size() + "人");
            // show each recipient by name, falling back to the number
            String selectedNames = "";
            for (Iterator i = activity.selectedRecipients.iterator(); i
                    .hasNext();) {
                HashMap m = (HashMap) i.next();
                String displayName = CommonUtils.trimOrEmpty((String) m
                        .get("display_name"));
                // A recipient named "Sales" and one with only number "612" give "Sales,612,", with
                // a comma after every entry.
                if (displayName.length() > 0) {
                    selectedNames += displayName + ",";
                } else {
                    selectedNames += CommonUtils.trimOrEmpty((String) m
                            .get("number")) + ",";
                }
            }
            activity.selectedNamesView.setText(selectedNames);
        }
    }
}
