/*
 * Holds one group entry for SelectByPersonalTxlActivity; UiHandler message 10 shows its title and
 * count on its button.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.Button;

class LetterHolder {

    final SelectByPersonalTxlActivity activity;

    public String key;
    public String title;
    public String count;
    public Button button;

    LetterHolder(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
        this.key = "";
        this.title = "";
        this.count = "";
    }
}
