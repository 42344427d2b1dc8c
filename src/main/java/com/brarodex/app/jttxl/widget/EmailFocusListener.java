/*
 * When the email field gains focus and already holds text, it runs the field's filtering again on
 * that text, so suggestions match what is typed.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

class EmailFocusListener implements View.OnFocusChangeListener {
    final EmailAutoCompleteTextView view;


    EmailFocusListener(EmailAutoCompleteTextView emailautocompletetextview) {
        view = emailautocompletetextview;
    }

    public void onFocusChange(View view, boolean flag) {
        if(flag) {
            String s = this.view.getText().toString();
            if(!"".equals(s))
                this.view.performFiltering(s, 0);
        }
    }
}
