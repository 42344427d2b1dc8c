/*
 * Long-pressing an item in the recognition grid asks whether to delete it. OK passes the item's
 * map to ScanCardRecogDeleteListener; cancel closes the dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class ScanCardRecogLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ScanCardMainActivity activity;
	
	ScanCardRecogLongClickListener(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	public boolean onItemLongClick(AdapterView<?> av, View view, int position, long id){
		HashMap item = (HashMap)activity.gridAdapter.getItem(position);
		
		MessageDialog.create2(activity.activity).
        setMessage("是否确定删除该识别中的名片?").setPositiveButton("确定", new ScanCardRecogDeleteListener(this,item))
        	.setNegativeButton("取消", null).show();
		// Returning true consumes the long press so no ordinary click follows.
		return true;
	}
	
}
