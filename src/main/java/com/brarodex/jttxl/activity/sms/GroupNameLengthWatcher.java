/*
 * Caps the group name in the add-group InputDialog while typing, matching the 8-character limit
 * that AddGroupConfirmListener checks on confirm. The text seen before each edit is stored. After
 * the edit, if that text was longer than 8, the character before the cursor is removed.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.brarodex.app.jttxl.widget.InputDialog;

class GroupNameLengthWatcher implements TextWatcher {
    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;
    final AddGroupHelper helper;
    private final InputDialog dialog;

    GroupNameLengthWatcher(AddGroupHelper helper, InputDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        this.previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.selectionStart = this.dialog.inputText.getSelectionStart();
        this.selectionEnd = this.dialog.inputText.getSelectionEnd();
        Log.i("zhangsan1", this.selectionStart + "");
        // drop the last typed character once the name exceeds 8 characters
        if (this.previousText.length() > 8) {
            // With the cursor at 9 after a ninth character, delete(8, 9) removes that character.
            // This needs selectionStart of at least 1, and the setText below invokes this
            // watcher's callbacks again.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart;
            dialog.inputText.setText(s);
            this.dialog.inputText.setSelection(tempSelection);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
