/*
 * Draws the activity's groupItems as indented labels reading "name   (count)". Each bind attaches
 * a fresh CardCheckClickListener for its item, so clicking a label selects that group through the
 * activity. The row whose key equals selectedKey gets label_item_bg, and every other row gets
 * label_item_sel_bg.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupListAdapter2 extends BaseAdapter
{
	final SelectByGroupTxlActivity activity;
    private LayoutInflater inflater;
    private Context context;
    
	public GroupListAdapter2(SelectByGroupTxlActivity activity, Context c)
	{
		this.activity = activity;
		this.context = c;
        inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount()
	{
		return activity.groupItems.size();
	}

	@Override
	public Object getItem(int index)
	{
		// An index out of range is swallowed and yields null, and getView then leaves the row's
		// content unchanged.
		Object item = null;
		try
		{
			item = activity.groupItems.get(index);
		}
		catch (Exception e)
		{
			// ignore
		}
		return item;
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabelViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_label2, null);
			holder = new LabelViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.itemLabel);
			convertView.setTag(holder);
		}
		else
		{
			holder = (LabelViewHolder) convertView.getTag();
		}
		
		final GroupItem2 item = (GroupItem2) getItem(position);
		if (item != null)
		{
			holder.label.setText(item.name + "   (" + item.count + ")");
			// selectedKey must be non-null; an empty key matches only groups whose key is still
			// the empty default.
			if (activity.selectedKey.equals(item.key))
			{
				holder.label.setBackgroundResource(R.drawable.label_item_bg);
			}
			else
			{
				holder.label.setBackgroundResource(R.drawable.label_item_sel_bg);
			}
			// Layout params are rebuilt on every bind because indent varies by item and a recycled
			// view would keep the old margin.
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(item.indent, 0, 0, 0);
			holder.label.setLayoutParams(params);
			// Padding is 8dp left and right and 14dp top and bottom, converted to pixels.
			holder.label.setPadding(
					DisplayUtils.dpToPx(context, 8.0F),
					DisplayUtils.dpToPx(context, 14.0F),
					DisplayUtils.dpToPx(context, 8.0F),
					DisplayUtils.dpToPx(context, 14.0F));
			
			holder.label.setOnClickListener(new CardCheckClickListener(this, item));
		}
		return convertView;
	}
}
