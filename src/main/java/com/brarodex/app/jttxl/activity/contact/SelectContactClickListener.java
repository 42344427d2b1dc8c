/*
 * Handles button clicks for SelectContactActivity. The confirm button closes the activity. The
 * multi button switches between selecting and deselecting every contact and swaps its own label.
 * The submit button passes the selection on according to the activity's operation string.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.Button;

import com.brarodex.a.jttxl.R;

class SelectContactClickListener implements View.OnClickListener {
    final SelectContactActivity activity;

    SelectContactClickListener(SelectContactActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Button btn = (Button) v;
        switch (btn.getId()) {
            case R.id.confirmButton:
                activity.finish();
                break;
            case R.id.multi_button:
                // The button's label is the toggle state. After selectAll it gets the other text,
                // so the next click takes the else branch.
                if ("选择全部".equals(btn.getText())) {
                    activity.selectAll();
                    btn.setText("取消全部");
                } else {
                    activity.deselectAll();
                    btn.setText("选择全部");
                }
                break;
            case R.id.submit_button:
                if ("lxrAllSms".equals(activity.operation)) {
                    activity.returnToMessage();
                } else if ("addHaveContact".equals(activity.operation)) {
                    activity.editSelectedContact();
                } else if ("favoriteAll".equals(activity.operation)) {
                    activity.returnToDial();
                }
                break;
        }
    }
}
