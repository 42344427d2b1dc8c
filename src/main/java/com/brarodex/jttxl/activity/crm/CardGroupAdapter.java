/*
 * Draws the fragment's filteredGroups list as tag-style labels, one per group, and keeps no list
 * of its own. getView reuses rows through a GroupViewHolder and shows "name  (count)". It
 * highlights the group whose id equals fragment.selectedKey with a looping marquee and indents
 * each label by the group's level. Every bound label gets new click and long-click listeners,
 * which write the fragment's selection or offer deletion. Changes to filteredGroups appear only
 * when the list is next redrawn.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * 名片分组的显示适配器
 */
class CardGroupAdapter extends BaseAdapter {

	final CardHolderFragment fragment; 
	private Context context;// 运行上下文
	private LayoutInflater inflater; // 视图容器
	
	public CardGroupAdapter(CardHolderFragment fragment, Context context) {
	    this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the fragment's list on every call, so the count always matches what filteredGroups
		// holds at that moment.
		return this.fragment.filteredGroups.size();
	}
	
	@Override
	public Object getItem(int position) {
		Object item = null;
		// A position outside the list is caught and yields null instead of an exception.
		try
		{
		    item = this.fragment.filteredGroups.get(position);
		}
		catch(Exception e)
		{
		    
		}
		
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		
		if (convertView == null) {
			// Inflated with no parent; the label's layout params are set in code further down.
			convertView = inflater.inflate(R.layout.crm_card_group_item, null);
			holder = new GroupViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.XSLabel);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		CardGroup group = null; 
		try
		{
		    group = this.fragment.filteredGroups.get(position);
		}
		catch(Exception e)
		{
		    
		}
		// If the lookup failed, the reused view is returned still showing whatever it held before.
		if(group != null)
		{
		    holder.label.setText(group.name + "  (" + group.count  + ")");
		    
			// selectedKey is dereferenced here, so it must be non-null whenever rows are drawn.
			if (this.fragment.selectedKey.equals(group.id)) {
			    //设置View获取焦点
			    holder.label.setBackgroundResource(R.drawable.bg_tag_listitem);
			    holder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
			    // A limit of -1 repeats the marquee without end; the marquee runs only on a
			    // focusable, horizontally scrolling label, which is why the flags below are set.
			    holder.label.setMarqueeRepeatLimit ( -1 );  
			    holder.label.setFocusableInTouchMode(true);  
			    holder.label.setFocusable(true);  
			    holder.label.setHorizontallyScrolling(true);
			} else {
			    holder.label.setBackgroundResource(R.drawable.bg_tag);
	            //set marquee to none
	            holder.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
	            // Ellipsize stays MARQUEE, but a repeat limit of 0 and no focus or horizontal
	            // scrolling stop it, so a reused row that was once selected stops scrolling.
	            holder.label.setMarqueeRepeatLimit ( 0 );  
	            holder.label.setFocusableInTouchMode(false);  
	            holder.label.setFocusable(false);  
	            holder.label.setHorizontallyScrolling(false);
			}
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// level is applied as raw pixels twice, as left margin and as extra left padding; for
			// example, level 20 gives a 20px margin plus 5dp+20px padding.
			lp.setMargins(group.level, 0, 0, 0);
			holder.label.setLayoutParams(lp);
			holder.label.setPadding(DisplayUtils.dp2px(context, 5f) + group.level, DisplayUtils.dp2px(context, 14f), DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 14f));
			
			// Listeners are rebuilt on every bind so a reused label always acts on the group now
			// at this position.
			holder.label.setOnClickListener(new GroupClickListener(this, group));
			
			holder.label.setOnLongClickListener(new GroupLongClickListener(this, group));
		}
		
		return convertView;
	}
	
}
