/*
 * Checks the new group name from the input dialog when its button is clicked, then starts the
 * rename.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.widget.InputDialog;

class RenameGroupClickListener implements View.OnClickListener
{
	private final InputDialog dialog;

	final DivideGroupActivity activity;
	
	RenameGroupClickListener(DivideGroupActivity divideGroupActivity, InputDialog dialog)
	{
		this.activity = divideGroupActivity;
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		String str = this.dialog.getInputText().trim();

		 // The name is trimmed before the checks, so blanks alone count as empty. A valid name
		 // goes in as params[0], and only then is the dialog dismissed.
		 if (str.length() == 0)
			Toast.makeText(this.activity.activityRef, "分组名称不能为空!", Toast.LENGTH_SHORT).show();
		else if (str.length() > 8)
			 Toast.makeText(this.activity.activityRef, "分组名称不能超过8个字符！", Toast.LENGTH_SHORT).show();
		else
		{
			new RenameGroupTask(this.activity).execute(new String[] { str, null, null });
			this.dialog.dismiss();
		}
	}
}
