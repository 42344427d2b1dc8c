/*
 * OK-button listener of the card delete confirmation; it runs ScanCardDeleteTask on the main
 * activity for the card map captured when the dialog was built.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import java.util.HashMap;

class ScanCardDeleteConfirmListener implements View.OnClickListener
{
	final ScanCardItemLongClickListener owner;
	private final HashMap item;
	ScanCardDeleteConfirmListener(ScanCardItemLongClickListener owner,HashMap item)
	{
		this.owner = owner;
		this.item = item;
	}

	public void onClick(View v) 
	{
		new ScanCardDeleteTask(owner.activity).execute(new HashMap[]{item});
	}

}
