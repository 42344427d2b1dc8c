/*
 * Holds the context, progress dialog and database that the add-group dialog, its listeners and
 * AddSmsGroupTask read through package-level fields. showAddGroupDialog shows an InputDialog, then
 * wires its confirm button to AddGroupConfirmListener and its text field to
 * GroupNameLengthWatcher.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Context;

import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.widget.InputDialog;

public class AddGroupHelper {

    /**
     * May be null, in which case AddSmsGroupTask creates its own progress dialog.
     */
    ProgressDialog progressDialog;
    DatabaseHelper database;
    Context context = null;
    BaseActivity baseActivity;

    public AddGroupHelper(Context context, ProgressDialog progressDialog,
            DatabaseHelper database) {
        this.context = context;
        // The context passed in must be a BaseActivity, or this cast throws.
        this.baseActivity = ((BaseActivity) context);
        this.progressDialog = progressDialog;
        this.database = database;
    }

    public void showAddGroupDialog() {
        InputDialog dialog = new InputDialog(this.context);
        dialog.show();
        dialog.confirmButton.setOnClickListener(new AddGroupConfirmListener(
                this, dialog));
        dialog.inputText.addTextChangedListener(new GroupNameLengthWatcher(
                this, dialog));
    }
}
