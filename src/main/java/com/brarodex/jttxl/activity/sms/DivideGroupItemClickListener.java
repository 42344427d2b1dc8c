/*
 * Opens a detail screen for the tapped group member and picks the target from the row's "source"
 * field. For local contacts ("1") it builds a card map on the spot, with the photo id looked up by
 * phone number. Rows with "3" are looked up by user_id in the CRM card cache, and all other rows
 * in the enterprise card cache. When a cache has no card, a toast replaces navigation. The chosen
 * intent is started from activityRef.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brarodex.jttxl.activity.crm.CrmCardInfoActivity;
import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class DivideGroupItemClickListener implements AdapterView.OnItemClickListener {
	final DivideGroupActivity activity;

	DivideGroupItemClickListener(DivideGroupActivity divideGroupActivity) {
		this.activity=divideGroupActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		HashMap<String,String> temp = (HashMap<String,String>)this.activity.memberAdapter.getItem(position);
		// Any source other than "1" or "3", including a missing one, falls through to the
		// enterprise-card branch at the end.
		if("1".equals(temp.get("source"))){
			intent = new Intent(this.activity.activityRef,CardInfoActivity.class);
			HashMap<String,String> tel = new HashMap<String,String>();
			HashMap<String, String> contact = ContactHelper.getContactByNumber(this.activity.activityRef, temp.get("number"));
			if(contact != null){
				tel.put("photo_id", contact.get("photo_id"));
			}else{
				tel.put("photo_id", null);
			}
			tel.put("flag", "L");
			tel.put("display_name", temp.get("display_name"));
			tel.put("number", temp.get("number"));
			intent.putExtra("cardInfoMap", tel);	
			// The name goes through trimOrEmpty, while the name inside cardInfoMap is passed
			// unchanged.
			intent.putExtra("cardName", CommonUtils.trimOrEmpty(temp.get("display_name")));
			intent.putExtra("cardNameSpell", temp.get("py_q"));
			intent.putExtra("cardMobile", temp.get("number"));
		}else if("3".equals(temp.get("source"))){
			HashMap<String,String> tmp =  CrmCardCache.findCardById(this.activity.context, temp.get("user_id"));
			// Returning here means no intent is started, so the user sees only the toast.
			if(tmp == null){
				Toast.makeText(this.activity.activityRef, "暂无该联系人的详情！", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(this.activity.activityRef,CrmCardInfoActivity.class);
			intent.putExtra("cardInfoMap", tmp);	
		}else{
			HashMap<String,String> tmp =  EntCardCache.findEntCardById(this.activity.context, temp.get("user_id"));
			if(tmp == null){
				Toast.makeText(this.activity.activityRef, "暂无该联系人的详情！", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(this.activity.activityRef,CardInfoActivity.class);
			intent.putExtra("cardInfoMap", tmp);	
			// Only this branch adds groupType, so the enterprise card screen can tell it was
			// opened from a group list.
			intent.putExtra("groupType", "Group");
		}
		activity.activityRef.startActivity(intent);	
	}
	
}
