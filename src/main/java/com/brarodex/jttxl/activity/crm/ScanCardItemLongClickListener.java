/*
 * Long-pressing a card row asks whether to delete it. The OK button hands the row's map to
 * ScanCardDeleteConfirmListener; cancel just closes the dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class ScanCardItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ScanCardMainActivity activity;
	
	ScanCardItemLongClickListener(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	public boolean onItemLongClick(AdapterView<?> av, View view, int position, long id){
		// The map is captured now, so the dialog acts on this row even if the list changes before
		// OK is pressed.
		HashMap cardInfo = (HashMap)activity.listAdapter.getItem(position);
		
		MessageDialog.create2(activity.activity).
        setMessage("是否确定删除该名片?").setPositiveButton("确定", new ScanCardDeleteConfirmListener(this,cardInfo))
        	.setNegativeButton("取消", null).show();
		
		// Returning true consumes the long press so no ordinary click follows.
		return true;
	}
	
}
