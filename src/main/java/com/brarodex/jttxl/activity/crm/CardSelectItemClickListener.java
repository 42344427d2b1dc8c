/*
 * Returns the tapped card to the caller of the card picker. The fields of the card at the tapped
 * position are copied into a new map, which is put in a result intent under "cardMap". The picker
 * then sets result code 4 and finishes.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CardSelectItemClickListener implements AdapterView.OnItemClickListener
{
  final SelectByCrmCardActivity activity;

  CardSelectItemClickListener(SelectByCrmCardActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
    CardViewHolder2 holder = (CardViewHolder2)view.getTag();

    // Fields are read from activity.cardList by position, so that list must be the one the adapter
    // is showing.
    String crmCardId = (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_id");
    String crmCardHeadimage = 
      (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_headImage");
    String crmCardChnName = (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_chn_name");
    String crmCardMobile = (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_mobile");
    String crmCardWorkPhone = 
      (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_workPhone");

    String crmCardCompany = (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_company");
    String crmCardDuty = (String)((HashMap)this.activity.cardList.get(postion)).get("crm_card_duty");

    // A fresh map carries only these seven keys, so extra entries in the shared card map, such as
    // a search weight, are not returned.
    HashMap cardMap = new HashMap();
    cardMap.put("crm_card_id", crmCardId);
    cardMap.put("crm_card_headImage", crmCardHeadimage);
    cardMap.put("crm_card_chn_name", crmCardChnName);
    cardMap.put("crm_card_mobile", crmCardMobile);
    cardMap.put("crm_card_workPhone", crmCardWorkPhone);
    cardMap.put("crm_card_company", crmCardCompany);
    cardMap.put("crm_card_duty", crmCardDuty);

    Intent intent = new Intent(this.activity, CrmCreateVisitRecordActivity.class);
    // The intent only travels back through setResult and is not started here.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("cardMap", cardMap);

    this.activity.setResult(4, intent);
    this.activity.finish();
  }
}
