/*
 * Item click handler for the notice list that records the tapped notice in activity.selectedNotice
 * and opens SystemNoticeInfoActivity with it.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**     
 * 
 * @ClassName: NoticeItemClickListener 
 * @Description: 跳转到详情
 *
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final SystemNoticeActivity activity;

	NoticeItemClickListener(SystemNoticeActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position is shifted down by one, so list position 1 maps to the first notice.
		activity.selectedNotice=(HashMap<String, String>) activity.adapter.getItem(Integer.valueOf(position-1));

		Intent infoIntent = new Intent(activity, SystemNoticeInfoActivity.class);
		// The key noitceMap must match the key SystemNoticeInfoActivity reads.
		infoIntent.putExtra("noitceMap", activity.selectedNotice);
		activity.startActivity(infoIntent);
	}

}
