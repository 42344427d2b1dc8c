/*
 * OK-button listener for removing a card still being recognized; it runs ScanCardSaveTask on the
 * main activity with the grid item's map captured at construction.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import java.util.HashMap;

class ScanCardRecogDeleteListener implements View.OnClickListener
{
	final ScanCardRecogLongClickListener owner;
	private final HashMap item;
	ScanCardRecogDeleteListener(ScanCardRecogLongClickListener owner,HashMap item)
	{
		this.owner = owner;
		this.item = item;
	}

	public void onClick(View v) 
	{
		new ScanCardSaveTask(owner.activity).execute(new HashMap[]{item});
	}

}
