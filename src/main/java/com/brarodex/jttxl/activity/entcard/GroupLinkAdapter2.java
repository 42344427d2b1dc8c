/*
 * Adapts activity.flatGroups, the flattened group tree, to a list. Each row shows the group name
 * and member count, is indented by its level, and is highlighted when its groupId equals
 * activity.keyword. Taps go to GroupLinkItemClickListener, which changes the activity's selection
 * and requests a reload.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupLinkAdapter2 extends BaseAdapter
{
    public GroupLinkAdapter2( ShowGroupLinkActivity activity, Context context )
    {
    	super();
    	this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return activity.flatGroups.size();
    }

    /**
     * An out-of-range position yields null, because the exception is swallowed.
     */
    public Object getItem( int position )
    {
    	Object obj = null;
        try {
        	obj = activity.flatGroups.get(position);
		} catch (Exception e) {
		}
        return obj;
    }

    public long getItemId( int position )
    {
        return position;
    }

    public View getView( int position, View view, ViewGroup parent )
    {
    	GroupLinkViewHolder holder;
        // The holder is created once per inflated row and reused when the view is recycled.
        if (view == null)
        {
            view = inflater.inflate(R.layout.group_zu_item, null);
            holder = new GroupLinkViewHolder();
            holder.nameView = (TextView)view.findViewById(R.id.name_text_2);
            view.setTag(holder);
        }
        else
        {
            holder = (GroupLinkViewHolder)view.getTag();
        }
        
        GroupLinkItem item = null;
        try {
        	item = activity.flatGroups.get(position);
		} catch (Exception e) {
		}
        // If the item cannot be read, the recycled row keeps its previous text.
        if( item != null)
        {
            holder.nameView.setText(item.name + "   (" + item.memberCount + ")");
            // The selected row scrolls its name forever (a repeat limit of -1) and takes focus so
            // the marquee can run. Other rows turn both off, so a recycled row drops an old
            // highlight.
            if( activity.keyword.equals(item.groupId) )
            {
				holder.nameView.setBackgroundResource(R.drawable.btn_zu1_selector);
				holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				holder.nameView.setMarqueeRepeatLimit(-1);
				holder.nameView.setFocusableInTouchMode(true);
				holder.nameView.setFocusable(true);
				holder.nameView.setHorizontallyScrolling(true);
            }
            else
            {
            	holder.nameView.setBackgroundResource(R.drawable.btn_zu2_selector);
            	holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            	holder.nameView.setMarqueeRepeatLimit(0);
            	holder.nameView.setFocusableInTouchMode(false);
            	holder.nameView.setFocusable(false);
            	holder.nameView.setHorizontallyScrolling(false);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // level is applied directly as the left margin in pixels, while the padding is
            // converted from dp.
            layoutParams.setMargins(item.level, 0, 0, 0);
            holder.nameView.setLayoutParams(layoutParams);
            holder.nameView.setPadding(DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 14.0F), DisplayUtils.dpToPx(context, 8.0F), DisplayUtils.dpToPx(context, 14.0F));
            // A new listener is set on every bind, so a recycled row always acts on its current
            // item.
            holder.nameView.setOnClickListener(new GroupLinkItemClickListener(this, item));
        }
        return view;
    }
    
    final ShowGroupLinkActivity activity;
    private Context context;
    private LayoutInflater inflater;
}
