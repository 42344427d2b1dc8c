/*
 * Supplies SMS template rows from the activity's smsList, one row per map. It renders each
 * sms_info value as HTML into a recycled or newly inflated row view.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

class SelectSmsLibraryAdapter extends BaseAdapter {
	final SelectSmsLibraryActivity activity;
	private LayoutInflater inflater;
	private Activity parentActivity;

	public SelectSmsLibraryAdapter(SelectSmsLibraryActivity smsLibraryInfo, Context context) {
		this.activity=smsLibraryInfo;
		this.parentActivity=(Activity) context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return activity.smsList.size();
	}

	/**
	 * Returns the position itself rather than the row map, so code that needs the data must read
	 * smsList directly.
	 */
	@Override
	public Object getItem(int i) {	
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup vg) {
		View itemView=null;
		// A non-null convert view is reused as is; a new row is inflated only when none is
		// offered.
		if(view==null){
			itemView = inflater.inflate(R.layout.sms_info_item, null);
		}else{
			itemView=view;
		}
		TextView smsInfo=(TextView) itemView.findViewById(R.id.sms_info);
		// Because of the string concatenation, a missing sms_info shows as the literal text
		// "null".
		smsInfo.setText(Html.fromHtml(""+activity.smsList.get(i).get("sms_info")));
		return itemView;
	}
	
}
