/*
 * Handles the three entries of the fragment's popup menu and then dismisses it. Position 0 opens
 * CreateCrmCardActivity with "fromFlag" set to "A". Position 1 starts OCR authorization with the
 * mobile number or, once authorized, opens the camera. Position 2 reloads the data, and any other
 * position leaves the popup open.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 处理菜单中的己选项的点击事件。
 *
 */
class CardMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	final CardHolderFragment fragment;
	
	CardMenuItemClickListener(CardHolderFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		
		if(position==0){
			//新建名片
			Intent intent =new Intent(fragment.activity,CreateCrmCardActivity.class);
			intent.putExtra("fromFlag", "A");
			fragment.startActivity(intent);
			fragment.popupWindow. dismiss();

		}else if(position==1){
			
			// 检测是否授权
			if (!fragment.authorized) {
				fragment.startOcrAuth(fragment.mobileNumber);
			} else {
				fragment.openCamera();
			}
			fragment.popupWindow. dismiss();
			
		}
		else if(position==2){
			
			//刷新
			fragment.loadData();
			fragment.popupWindow. dismiss();
		}
	}
}
