/*
 * Feeds HomePageFragment's functionItems list to the home grid, one cell per ChannelItem showing
 * its label and icon resource. The list is read live on each call and never copied, so edits to
 * functionItems appear after the grid is notified.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.model.ChannelItem;

class HomeGridAdapter extends BaseAdapter {
	final HomePageFragment fragment;

    public HomeGridAdapter(HomePageFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private Context context;
	private LayoutInflater inflater;
	private boolean visible = true;

	@Override
	public int getCount() {
		return this.fragment.functionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.functionItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeItemViewHolder holder;
		// A new cell is inflated, and its HomeItemViewHolder saved as the tag, only when the grid
		// offers no view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_homepage_item, null);
			holder = new HomeItemViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			convertView.setTag(holder);
		} else {
			holder = (HomeItemViewHolder) convertView.getTag();
		}
		ChannelItem channel = null;
		// An out-of-range position is caught and printed, leaving channel null, so the recycled
		// cell keeps its previous label and icon.
		try {
			channel = this.fragment.functionItems.get(position);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (channel != null) {
			holder.title.setText(channel.getLabel());
			holder.icon.setImageResource(channel.getIconResId());
		}
		return convertView;
	}
}
