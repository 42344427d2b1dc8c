/*
 * Handles a long press on any of CardInfoActivity's four phone buttons by passing that button's
 * current text, together with two action labels (edit before dialing, copy number), to the
 * activity's choice dialog. It returns true for any view id, so every long press is consumed.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

/** Opens a copy/edit action menu for phone numbers on the card detail screen. */
class CopyFieldLongClickListener implements View.OnLongClickListener {
    final CardInfoActivity activity;

    CopyFieldLongClickListener(CardInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View view) {
        // Assumes the pressed view is a Button; any other view would fail this cast.
        Button button = (Button) view;
        String[] actions = {"拨打前编辑", "复制号码"};
        switch (button.getId()) {
            case R.id.phone_1_button:
                activity.showChoiceDialog(actions, activity.phone1Button.getText().toString());
                break;
            case R.id.phone_2_button:
                activity.showChoiceDialog(actions, activity.phone2Button.getText().toString());
                break;
            case R.id.phone_3_button:
                activity.showChoiceDialog(actions, activity.phone3Button.getText().toString());
                break;
            case R.id.phone_4_button:
                activity.showChoiceDialog(actions, activity.phone4Button.getText().toString());
        }
        return true;
    }
}
