/*
 * Builds one row per SMS library type from the activity's libraryList. Each row shows
 * sms_type_name and an icon view, and rows are inflated once and then reused when a convert view
 * is passed in.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

class SmsLibraryListAdapter extends BaseAdapter {
	final SmsLibraryListActivity activity;
	private LayoutInflater inflater;
	private Activity parentActivity;

	public SmsLibraryListAdapter(SmsLibraryListActivity smsLibraryListActivity, Context context) {
		this.activity=smsLibraryListActivity;
		this.parentActivity=(Activity) context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return this.activity.libraryList.size();
	}

	/**
	 * Returns the index rather than the map, so the click listener reads libraryList itself.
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
		if(view==null){
			itemView = inflater.inflate(R.layout.sms_library_list_item, null);
		}else{
			itemView=view;
		}
		TextView smsLibraryName=(TextView) itemView.findViewById(R.id.smsLibraryName);
		ImageView smsLibraryIcon=(ImageView) itemView.findViewById(R.id.smsLibraryIcon);
		// A missing type name shows as "null" because of the string concatenation.
		smsLibraryName.setText(""+this.activity.libraryList.get(i).get("sms_type_name"));	
		// The condition compares two different constant strings, so every row takes the GONE
		// branch, and the icon takes no space.
		if("0".equals("1")){
			smsLibraryIcon.setVisibility(View.VISIBLE);
		}else{
			smsLibraryIcon.setVisibility(View.GONE);
		}
		return itemView;
	}
	
}
