/*
 * Dialog button listener that dismisses the dialog raising the click; the check-result message
 * uses it for its OK button.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class CheckScanCardDismissListener implements DialogInterface.OnClickListener
{
	final CheckScanCardTask owner;
	
	CheckScanCardDismissListener(CheckScanCardTask owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
