/*
 * Feeds activity.appList to a ListView, building each row from R.layout.application_center_item.
 * Rows are recycled through an AppCenterViewHolder kept as the view's tag. Each row shows an icon,
 * the app name, its size in megabytes and a button whose background marks installed or download
 * state. The button gets an AppItemClickListener2 bound to that row's map, and the icon gets a
 * QuestionInfoClickListener. The list is read from the activity on every call, so counts and rows
 * follow whatever appList holds when the ListView asks.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/*
 *显示应用中心列表的Adapter类
 */

class AppListAdapter extends BaseAdapter {

	final AppCenterActivity activity;
	
	private LayoutInflater inflater;
	private boolean enabled = true;
	private Context context;

	public AppListAdapter(AppCenterActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is read live, so it changes as soon as activity.appList changes.
		return activity.appList.size();
	}

	public Object getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		try {
			return activity.appList.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is reordered or
		// shrinks.
		return position;
	}

	// 初始化每一个listview item,加载视图资源
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> map = null;
		AppCenterViewHolder viewHolder = null;

		// A row is inflated only when no recycled view is offered; otherwise the holder saved in
		// the tag avoids repeating findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.application_center_item,
					null);
			viewHolder = new AppCenterViewHolder(activity);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.description);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.button = (Button) convertView.findViewById(R.id.button);

			// The tag must be set here so the else branch can recover the holder from a recycled
			// view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppCenterViewHolder) convertView.getTag();
		}

		// If the lookup fails, map stays null and the view is returned without being rebound.
		try {
			map = (HashMap) activity.appList.get(position);
		} catch (Exception e) {
			map = null;
		}

		if (map != null) {

			String packageName = ((String) map.get("app_packeage")).toString();
			String appName = ((String) map.get("app_name")).toString();
			String appSize = ((String) map.get("app_size")).toString();
			String appIcon = CommonUtils.trimOrEmpty((String) map.get("app_icon")).toString();

			// The default logo is set first so a recycled row does not keep the previous row's
			// icon while the new one loads.
			viewHolder.icon.setImageResource(R.drawable.common_logo);
			
			// An icon path that is empty after trimOrEmpty keeps the default logo; otherwise the
			// path is joined to the secure host and loaded by the activity's imageLoader.
			if (appIcon.length() > 0) {
				
				activity.imageLoader.loadImage(viewHolder.icon, Endpoints.joinSecurePath(appIcon));
				
			} else {
				
				viewHolder.icon.setImageResource(R.drawable.common_logo);	
			}
			viewHolder.description.setText(appName);
			// The size text gets an "M" suffix, so "12.5" shows as "12.5M".
			viewHolder.name.setText(appSize + "M");

			if (activity.isInstalled(packageName)) {
				viewHolder.button.setBackgroundResource(R.drawable.app_ok);
			} else {
				viewHolder.button.setBackgroundResource(R.drawable.app_download);
			}

			final PackageManager pm = activity.getPackageManager();
			final HashMap<String, Object> hashMap = map;
			final String pac = packageName;
			// A new listener is attached on every bind so a recycled button acts on this row's map
			// and package, not the one it was first built for.
			viewHolder.button.setOnClickListener(new AppItemClickListener2(this, hashMap, pac, pm));

			viewHolder.icon.setOnClickListener(new QuestionInfoClickListener(this));
			
		}
		return convertView;
	}

}
