/*
 * Looks up, in the local card cache, the customer card whose id is shown in visitCardIdView, and
 * opens its info screen. If nothing is found, it shows a toast saying the card no longer exists.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.HashMap;

class ViewCardClickListener implements View.OnClickListener {
  final CrmVisitRecordInfoActivity activity;

  ViewCardClickListener(CrmVisitRecordInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // This empty map is replaced at once by the lookup result.
    HashMap<String, String> itemMap = new HashMap<String, String>();
    String crmCustomId = activity.visitCardIdView.getText().toString();
    itemMap = CrmCardCache.findCardById(activity.context, crmCustomId);
    // A null result and an empty map both count as a missing card.
    if (itemMap != null && itemMap.size() > 0) {
      Intent intent = new Intent(activity.context, CrmCardInfoActivity.class);
      intent.putExtra("cardInfoMap", itemMap);
      activity.startActivity(intent);
    } else {
      Toast.makeText(activity.context, "该客户名片已经不存在！", Toast.LENGTH_SHORT).show();
    }
  }
}
