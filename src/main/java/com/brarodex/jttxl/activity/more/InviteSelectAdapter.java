/*
 * Supplies list rows for the invite selection activity, reading each row from that activity's
 * listData, a list of string maps that describe enterprises. Each row shows the short enterprise
 * name, or the full name when the short one is null or empty. The row container is hidden when the
 * trimmed card number is empty. Tapping a row starts the invite lookup for that row's enterprise
 * id.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class InviteSelectAdapter extends BaseAdapter
{
	final InviteSelectDialogActivity dialog;
	private LayoutInflater inflater;
	private Context context;

	public InviteSelectAdapter(InviteSelectDialogActivity dialog, Context context)
	{
		this.dialog = dialog;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.dialog.listData.size();
	}

	@Override
	public Object getItem(int index)
	{
		return this.dialog.listData.get(index);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@SuppressWarnings ("deprecation")
	@Override
	public View getView(int index, View convertView, ViewGroup viewgroup)
	{
		ViewHolder holder;
		// Rows are reused. A view is inflated and its holder stored as the tag only when no
		// recycled view is passed in.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.content_item_contact, null);
			//使用缓冲的方法
			holder = new ViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.layout_group_item_zu);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_group_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		//设置文字
		@SuppressWarnings ("unchecked")
		HashMap<String, String> map = null;
		// If reading the row fails, for example on an out-of-range index, map stays null and the
		// view is returned without updating its text or listener.
		try
		{
			map = this.dialog.listData.get(index);
		} catch (Exception e)
		{
		}
		if (map != null)
		{
			String entName = map.get("ent_name").toString();
			String entSimpName = map.get("ent_simp_name");
			String entId = CommonUtils.trimOrEmpty(map.get("ent_id").toString());
			String cardNum = CommonUtils.trimOrEmpty(map.get("card_num"));

			String showName = ((entSimpName == null || "".equals(entSimpName)) ? entName : entSimpName);
			holder.nameView.setText(showName);

			if ("".equals(cardNum))
			{
				holder.container.setVisibility(View.GONE);
			}
			else
			{
				holder.container.setVisibility(View.VISIBLE);
			}
			holder.container.setOnClickListener(new InviteClickListener(this, entId));
		}
		return convertView;
	}
}
