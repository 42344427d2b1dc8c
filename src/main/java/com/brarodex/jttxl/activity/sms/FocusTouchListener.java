/*
 * Gives a touched view focus when the finger lifts, making it focusable first so requestFocus can
 * succeed. Returning false leaves the touch unconsumed, so the view's own handling of the event
 * still runs.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    FocusTouchListener(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                v.setFocusable(true);
                v.requestFocus();
                break;
            default:
                break;
        }
        return false;
    }
}
