/*
 * Cancel handler for InputDialog: it tells the dialog's listener, if one is set, and then always
 * dismisses the dialog.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

class InputDialogClickListener
        implements android.view.View.OnClickListener
{
    final InputDialog dialog;

    InputDialogClickListener(InputDialog inputdialog)
    {
        dialog = inputdialog;
    }

    public void onClick(View view)
    {
        if (dialog.listener != null)
            dialog.listener.onCancelClick(view);
        dialog.dismiss();
    }
}
