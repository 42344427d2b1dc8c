/*
 * Editor-action listener for FaqQueryActivity that returns false for every action, so the event is
 * not consumed and the editor's default handling still runs.
 */
package com.brarodex.jttxl.activity.more;

import android.view.KeyEvent;
import android.widget.TextView;

class FaqEditorActionListener implements TextView.OnEditorActionListener {
    final FaqQueryActivity queryActivity;

    FaqEditorActionListener(FaqQueryActivity faqQueryActivity) {
        this.queryActivity = faqQueryActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
