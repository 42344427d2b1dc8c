/*
 * Adapts the sign-in activity's monthList of user maps to rows of a ranking list. Each row shows a
 * badge for the first five positions, the user's mobile number with part of it masked, and the
 * sign-in score. Count and items are read live from activity.monthList, so replacing that list has
 * to go with a notifyDataSetChanged call, as SignInRankTask does.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.HashMap;

class RankAdapter extends BaseAdapter {
	final SignInMainActivity activity;
	
	private Context context;
	private LayoutInflater inflater;
	
	public RankAdapter(final SignInMainActivity activity, final Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// monthList must be non-null while the list is displayed, or this call throws.
		return this.activity.monthList.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.activity.monthList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder2 holder = null;
		// Rows are inflated once and then recycled; the holder kept in the view tag caches the
		// three child views so findViewById runs only for new rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.signin_month_list_item, null);
			holder = new ViewHolder2();
			holder.icon = (ImageView) convertView.findViewById(R.id.signin_month_list_item_logo);
			holder.phoneView = (TextView) convertView.findViewById(R.id.signin_month_list_item_name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.signin_month_list_item_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		
		HashMap<String, String> userMap = null;
		// An index outside the list is caught, leaving userMap null, so the row keeps whatever
		// content it already had.
		try {
			userMap = this.activity.monthList.get(position);
		} catch (Exception ex) {
		}
		if (userMap != null) {
			switch (position) {
			case 0:
				holder.icon.setBackgroundResource(R.drawable.icon_takeout_01);
				break;
			case 1:
				holder.icon.setBackgroundResource(R.drawable.icon_takeout_02);
				break;
			case 2:
				holder.icon.setBackgroundResource(R.drawable.icon_takeout_03);
				break;
			case 3:
				holder.icon.setBackgroundResource(R.drawable.icon_takeout_04);
				break;
			case 4:
				holder.icon.setBackgroundResource(R.drawable.icon_takeout_05);
				break;
			// From the sixth row on, resource 0 clears the badge so that a recycled row does not
			// keep a top-five icon.
			default:
				holder.icon.setBackgroundResource(0);
				break;
			}
			final String mobile = UiUtils.replaceRange(userMap.get("user_mobile"), 3, 6, "******");
			holder.phoneView.setText(mobile);
			
			// The score is shown with the points label appended.
			holder.scoreView.setText(userMap.get("signin_score") + "积分");
		}
		return convertView;
	}

}
