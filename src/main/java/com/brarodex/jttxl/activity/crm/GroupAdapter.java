/*
 * Lists the groups beside the card picker from activity.filteredGroups. Each row shows the group
 * name and its count, indented by the item's indent. A row is styled as selected when its id
 * equals activity.searchKeyword. Clicking a row's text hands that group to GroupItemClickListener,
 * which triggers the reload of cards and counts.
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

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.DisplayUtils;

class GroupAdapter extends BaseAdapter
{
  final SelectByCrmCardActivity activity;
  private Context context;
  private LayoutInflater inflater;

  public GroupAdapter(SelectByCrmCardActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return this.activity.filteredGroups.size();
  }

  /**
   * An out-of-range or failed lookup returns null instead of throwing.
   */
  public Object getItem(int index) {
    Object item = null;
    try {
      item = this.activity.filteredGroups.get(index);
    }
    catch (Exception e) {
    }
    return item;
  }

  public long getItemId(int index) {
    return index;
  }

  public View getView(final int position, View convertView, ViewGroup parent)
  {
    GroupViewHolder2 holder = null;

    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.group_zu_item, null);

      holder = new GroupViewHolder2();
      holder.nameText = ((TextView)convertView.findViewById(R.id.name_text_2));
      convertView.setTag(holder);
    }
    else {
      holder = (GroupViewHolder2)convertView.getTag();
    }

    GroupItem item = null;

    try {
      // A failed lookup leaves item null, and the recycled row is returned unchanged.
      item = this.activity.filteredGroups.get(position);
    }
    catch (Exception e) {
    }
    if (item != null) {
      // A name "Sales" with count "12" shows "Sales  (12)".
      holder.nameText.setText(item.name + "  (" + item.count + ")");

      // the selected group scrolls its name as a marquee
      if (this.activity.searchKeyword.equals(item.id)) {
        holder.nameText.setBackgroundResource(R.drawable.btn_zu1_selector);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.nameText.setMarqueeRepeatLimit(-1);
        holder.nameText.setFocusableInTouchMode(true);
        holder.nameText.setFocusable(true);
        holder.nameText.setHorizontallyScrolling(true);
      }
      else {
        // Unselected rows reset every marquee and focus setting, because a recycled view may come
        // from the selected row.
        holder.nameText.setBackgroundResource(R.drawable.btn_zu2_selector);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.nameText.setMarqueeRepeatLimit(0);
        holder.nameText.setFocusableInTouchMode(false);
        holder.nameText.setFocusable(false);
        holder.nameText.setHorizontallyScrolling(false);
      }

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The indent is used both as the left margin and added to the left padding, so a row moves
      // in by twice its indent. It is in pixels, as it is added to dipToPx output.
      params.setMargins(item.indent, 0, 0, 0);
      holder.nameText.setLayoutParams(params);
      holder.nameText.setPadding(DisplayUtils.dipToPx(this.context, 5.0F) + item.indent, DisplayUtils.dipToPx(this.context, 14.0F), 
        DisplayUtils.dipToPx(this.context, 5.0F), DisplayUtils.dipToPx(this.context, 14.0F));

      // A new listener is attached on every bind, so it holds the group this row shows now.
      holder.nameText.setOnClickListener(new GroupItemClickListener(this, item));
    }
    return convertView;
  }
}
