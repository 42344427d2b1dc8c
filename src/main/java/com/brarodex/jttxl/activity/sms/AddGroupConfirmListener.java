/*
 * Validates the group name typed into an InputDialog when its confirm button is pressed, and if
 * the name passes, starts an AddSmsGroupTask and closes the dialog.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.widget.InputDialog;

class AddGroupConfirmListener implements View.OnClickListener {
    final AddGroupHelper helper;
    private final InputDialog dialog;

    AddGroupConfirmListener(AddGroupHelper helper, InputDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The name is trimmed first, so "  abcdefghi  " counts as 9 characters and is rejected. On
        // any rejection the dialog stays open for editing.
        String name = this.dialog.getInputText().trim();
        if (name.length() == 0)
            Toast.makeText(this.helper.baseActivity, "分组名称不能为空!", Toast.LENGTH_SHORT).show();
        else if (name.length() > 8)
            Toast.makeText(this.helper.baseActivity, "分组名称不能超过8个字符！", Toast.LENGTH_SHORT)
                    .show();
        else {
            // The task reads only the first element; the two nulls just fill the array.
            new AddSmsGroupTask(this.helper).execute(new String[] { name,
                    null, null });
            this.dialog.dismiss();
        }
    }
}
