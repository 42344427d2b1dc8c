/*
 * Places a phone call when the single item of the popup built by the result click listener is
 * chosen. The position, title and data arguments are ignored.
 */
package com.brarodex.a.jttxl.activity.find;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CallConfirmListener implements OnItemSelectListener {
	final SearchResultClickListener outer;
	private final String phoneNumber;
	
	CallConfirmListener(SearchResultClickListener listener, String phoneNum) { 
		this.outer = listener;
		this.phoneNumber = phoneNum;
	}
	
  @Override
  public void onItemSelect(int position, String title, Object data)
  {
    // ACTION_CALL dials at once instead of opening the dialer, so it requires the CALL_PHONE
    // permission.
    Uri uri = Uri.parse("tel:" + phoneNumber);
    Intent intent = new Intent("android.intent.action.CALL", uri);
    outer.fragment.activity.startActivity(intent);
  }
}
