/*
 * When a convenience row is tapped, stores that row's map in the activity's item field and asks
 * for confirmation before dialing its conv_phone value. Confirming hands the number to
 * CallClickListener2, and cancelling just closes the dialog.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class ConvenientItemClickListener implements AdapterView.OnItemClickListener {
    final ConvenientShowActivity activity;

    ConvenientItemClickListener(ConvenientShowActivity activity){
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The unchecked cast holds because ConvenientAdapter.getItem returns entries of the items
		// list.
		this.activity.item = (HashMap<String, String>) this.activity.adapter.getItem(position);
		final String phone = this.activity.item.get("conv_phone");
		MessageDialog.create2(this.activity.activity)
			.setTitle("提示")
			.setMessage("是否确定拨打："+phone)
			.setPositiveButton("确定",new CallClickListener2(this,phone))
			.setNegativeButton("取消",null)
			.show();
	}
}
