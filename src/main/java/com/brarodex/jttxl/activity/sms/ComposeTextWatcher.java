/*
 * Keeps the message character counter current: after each edit it builds the count text from the
 * latest text, shows it and passes it to checkInputLimit.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class ComposeTextWatcher implements TextWatcher {
    private CharSequence lastText;
    final NewMessageActivity activity;

    ComposeTextWatcher(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Android calls onTextChanged before afterTextChanged, so lastText already holds the new
        // text when it is read there.
        this.lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = this.activity.buildCharCountText(this.lastText);
        this.activity.charCountView.setText(text);
        this.activity.checkInputLimit(text);
    }
}
