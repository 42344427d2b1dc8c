/*
 * Binds fragment.shownGroups to group rows that show the name with the count in brackets. The row
 * whose id equals fragment.filterText is drawn as selected, with an endlessly scrolling name; the
 * rest use the plain background. Each bind also applies the group's indent and attaches fresh
 * click and long-click listeners that carry that group.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * 分组列表适配器
 */
class GroupListAdapter extends BaseAdapter {
	
	final PersonalTxlFragment fragment;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * 构造方法
	 */
	public GroupListAdapter(PersonalTxlFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// shownGroups is reassigned by ContactHandler2 on message 8.
		return fragment.shownGroups.size();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try {
			// Out-of-range positions give null rather than an exception.
			obj = fragment.shownGroups.get(position);
		} catch (Exception e) {
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {// 若该行布局视图未被加载
			convertView = inflater.inflate(R.layout.contact_group_item, null);
			holder = new GroupViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.groupname);
			convertView.setTag(holder);
		} else {// 若该行布局视图已被加载
			holder = (GroupViewHolder) convertView.getTag();
		}
		ContactGroup group = null;
		try {
			group = fragment.shownGroups.get(position);
		} catch (Exception e) {}
		if (group != null) {
			// For example, the name "Friends" with count "5" shows as "Friends   (5)".
			holder.nameView.setText(group.name + "   (" + group.count + ")");
			// The all-contacts group has id "", so it is the selected row whenever filterText is
			// empty.
			if (fragment.filterText.equals(group.id)) {//当前联系人分组为选中：名称后添加跑马灯
				holder.nameView.setBackgroundResource(R.drawable.browser_search_bar_bg);
				// A TextView marquee runs only while the view is focused and scrolls horizontally,
				// so both are turned on here; a repeat limit of -1 loops it without end.
				holder.nameView.setEllipsize(TruncateAt.MARQUEE);// 文字过长，采用跑马灯显示
				holder.nameView.setMarqueeRepeatLimit(-1);// 无限循环滚动
				holder.nameView.setFocusableInTouchMode(true);
			    holder.nameView.setFocusable(true);
			    holder.nameView.setHorizontallyScrolling(true);// 允许滚动
			} else {//未选中的分组不滚动
				// A recycled row may have been the selected one, so every marquee, focus and
				// scrolling setting is reset explicitly.
				holder.nameView.setBackgroundResource(R.drawable.search_bar_bg);
				holder.nameView.setEllipsize(TruncateAt.MARQUEE);
				holder.nameView.setMarqueeRepeatLimit(0);// 不重复滚动
				holder.nameView.setFocusableInTouchMode(false);
			    holder.nameView.setFocusable(false);
			    holder.nameView.setHorizontallyScrolling(false);// 禁止水平滚动
			}
			// 构造缩进布局参数
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// indent is used directly as a left margin in pixels, without conversion from dp.
			params.setMargins(group.indent, 0, 0, 0);
			holder.nameView.setLayoutParams(params);
			// 设置内边距
			holder.nameView.setPadding(DisplayUtils.dpToPx(context, 8.0F),
					DisplayUtils.dpToPx(context, 14.0F),
					DisplayUtils.dpToPx(context, 8.0F),
					DisplayUtils.dpToPx(context, 14.0F));
			// 设置单击选择事件和长按事件
			holder.nameView.setOnClickListener(new GroupItemClickListener(this, group));
			holder.nameView.setOnLongClickListener(new GroupItemLongClickListener(this, group));
		}
		return convertView;
	}
	
}
