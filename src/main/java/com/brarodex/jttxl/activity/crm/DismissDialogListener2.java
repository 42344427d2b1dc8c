/*
 * Closes the dialog whose button was pressed; the held upload task is not read in onClick.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
	final VisitPhotoUploadTask task;
	
	DismissDialogListener2(VisitPhotoUploadTask r_A)
	{
		task = r_A;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
