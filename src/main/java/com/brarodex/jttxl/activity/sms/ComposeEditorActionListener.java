/*
 * An editor-action listener that never consumes the action: returning false leaves the default key
 * or IME handling in place.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.KeyEvent;
import android.widget.TextView;

class ComposeEditorActionListener implements TextView.OnEditorActionListener {

    final NewMessageActivity activity;

    ComposeEditorActionListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
