/*
 * Adapter that shows the owning SystemNoticeActivity's notices list as rows, each row built from a
 * map with notice_type, notice_info and create_date. The count and the items are read from
 * activity.notices on every call, so when loadNotices replaces the list, notifyDataSetChanged is
 * enough to show the new one. getView reuses rows through a NoticeViewHolder kept in the view tag.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class NoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	final SystemNoticeActivity activity;

	public NoticeAdapter(SystemNoticeActivity activity,Context context) {
		this.activity=activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return activity.notices.size();
	}

	public Object getItem(int position) {
		return activity.notices.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notice_item,null);
			holder = new NoticeViewHolder();
			holder.icon=(ImageView)convertView.findViewById(R.id.icon);
			holder.contentText=(TextView)convertView.findViewById(R.id.contentText);
			holder.dateText=(TextView)convertView.findViewById(R.id.dateText);
			convertView.setTag(holder);
		} else {
			holder = (NoticeViewHolder) convertView.getTag();

		}
		HashMap<String, String> selectedNotice=null;

		// A failed lookup leaves selectedNotice null, and the row is then returned without being
		// rebound.
		try{
			selectedNotice=activity.notices.get(position);
		}catch(Exception e){
		}

		if(selectedNotice==null)return convertView;

		String noticeType=CommonUtils.trimOrEmpty(selectedNotice.get("notice_type"));
		String noticeInfoText=CommonUtils.trimOrEmpty(selectedNotice.get("notice_info"));
		String noticeDate=CommonUtils.trimOrEmpty(selectedNotice.get("create_date"));

		// Types "0" and "3" each pick their own icon; any other value, including an empty one,
		// falls back to notice_message.
		if("0".equals(noticeType)){
			holder.icon.setImageResource(R.drawable.notice_system_mng);
		}else if("3".equals(noticeType)){
			holder.icon.setImageResource(R.drawable.notice_jtt);
		}else{
			holder.icon.setImageResource(R.drawable.notice_message);
		}

		// 设置内容
		holder.contentText.setText(noticeInfoText);
		holder.dateText.setText(noticeDate);

		return convertView;
	}

}
