/*
 * Opens a picker for the visit's contact, chosen by the menu entry's label: the card folder or the
 * personal directory.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;

import com.brarodex.jttxl.activity.sms.SelectByPersonalTxlActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class PickContactListener implements OnItemSelectListener {

	final CrmCreateVisitRecordActivity activity;

	PickContactListener(CrmCreateVisitRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, String value, Object tag) {
		// Results return to the activity's onActivityResult under request code 3 for cards and 7
		// for the personal directory; any other label does nothing.
		if ("名片夹".equals(value)) {
			Intent intent = new Intent(activity, SelectByCrmCardActivity.class);
			activity.startActivityForResult(intent, 3);
		} else if ("个人通信录".equals(value)) {
			Intent intent = new Intent(activity,
					SelectByPersonalTxlActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("lxrZuId", "");
			intent.putExtra("groupOP", "VISIT");
			activity.startActivityForResult(intent, 7);
		}
	}

}
