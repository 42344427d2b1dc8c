/*
 * Opens a screen that matches the tapped result's source string, so these strings must stay
 * identical to the ones doSearch assigns. Cards, customer cards, visit records and notices pass
 * their row map to a detail activity. Convenient numbers instead open a popup with a call item.
 */
package com.brarodex.a.jttxl.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.jttxl.activity.crm.CrmCardInfoActivity;
import com.brarodex.jttxl.activity.crm.CrmVisitRecordInfoActivity;
import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.jttxl.activity.entcard.GroupLinkInfoActivity;
import com.brarodex.app.jttxl.activity.home.SystemNoticeInfoActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.ListPopup;

import java.util.HashMap;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	
	final FindFragment fragment;
	
	SearchResultClickListener(FindFragment srchFragment) { this.fragment = srchFragment; }
	
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    SearchResult result = this.fragment.adapter.getResult(position);
    Intent i = null;
    if ("个人通信录".equals(result.source)) {
      HashMap<String, String> data = result.data;
      
      // The number field is split on newlines. A value "A\nB" sends A as the mobile and B as the
      // short code, while a single line sends only the mobile.
      String[] str = data.get("number").split("\n");
      i = new Intent(this.fragment.activity, CardInfoActivity.class);
      i.putExtra("cardInfoMap", result.data);
      i.putExtra("cardName", CommonUtils.trimOrEmpty(data.get("display_name")));
      i.putExtra("cardNameSpell", data.get("py_q"));
      if (str.length > 1) {
        i.putExtra("cardMobile", str[0]);
        i.putExtra("cardShortCode", str[1]);
      } else {
        i.putExtra("cardMobile", str[0]);
      }
      this.fragment.activity.startActivity(i);
    } else if ("单位通信录".equals(result.source)) {
      i = new Intent(this.fragment.activity, CardInfoActivity.class);
      i.putExtra("cardInfoMap", result.data);
      // Enterprise cards and linked cards carry different groupType extras, "Group" and "Link",
      // and open different activities.
      i.putExtra("groupType", "Group");
      this.fragment.activity.startActivity(i);
    } else if ("关联单位通信录".equals(result.source)) {
      i = new Intent(this.fragment.activity, GroupLinkInfoActivity.class);
      i.putExtra("cardInfoMap", result.data);
      i.putExtra("groupType", "Link");
      this.fragment.activity.startActivity(i);
    } else if ("客户名片".equals(result.source)) {
      i = new Intent(this.fragment.activity, CrmCardInfoActivity.class);
      i.putExtra("cardInfoMap", result.data);
      this.fragment.activity.startActivity(i);
    } else if ("便捷号码".equals(result.source)) {
      // The popup's only item is a call item, and CallConfirmListener dials the subtitle, which
      // for convenient numbers is the phone number alone.
      String[] menuItems = new String[] { "拨打电话" };
      
      ListPopup lp = new ListPopup(this.fragment.activity);
      lp.setItems(menuItems, null);
      lp.setTitle(result.title);
      lp.setWidth(200);
      String phoneNum = result.subtitle;
      CallConfirmListener callConfirm = new CallConfirmListener(this, phoneNum);
      lp.setItemSelectListener(callConfirm);
      lp.show();
    } else if ("拜访记录".equals(result.source)) {
      // Visit records and notices start their activity through the fragment, using its context for
      // the intent.
      i = new Intent(this.fragment.context, 
        CrmVisitRecordInfoActivity.class);
      i.putExtra("cardMap", result.data);
      this.fragment.startActivity(i);
    } else if ("公告".equals(result.source)) {
      i = new Intent(this.fragment.context, SystemNoticeInfoActivity.class);
      // The notice map goes under the key "noitceMap", spelled as shown.
      i.putExtra("noitceMap", result.data);
      this.fragment.startActivity(i);
    }
  }
}
