/*
 * Opens the detail screen for a tapped visit record. The record map is stored as activity.cardInfo
 * and passed as "cardMap". "vtype" is "GR" when the trimmed link_type is "0", otherwise "TS",
 * which includes a missing link_type.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class VisitRecordItemClickListener
  implements AdapterView.OnItemClickListener
{
  final VisitRecordActivity activity;

  VisitRecordItemClickListener(VisitRecordActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.cardInfo = ((HashMap)this.activity.recordAdapter.getItem(position));

    Intent intent = new Intent(this.activity.context, CrmVisitRecordInfoActivity.class);
    intent.putExtra("cardMap", this.activity.cardInfo);
    if ("0".equals(CommonUtils.trimOrEmpty(this.activity.cardInfo.get("link_type"))))
      intent.putExtra("vtype", "GR");
    else {
      intent.putExtra("vtype", "TS");
    }
    this.activity.startActivity(intent);
  }
}
