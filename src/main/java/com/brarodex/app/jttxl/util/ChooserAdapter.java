/*
 * Adapter that renders each ChooserItem as a list_item row showing its icon and label.
 */
package com.brarodex.app.jttxl.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;

import java.util.List;

class ChooserAdapter extends ArrayAdapter<ChooserItem>
{
	private Context context;
	private List<ChooserItem> items;

  ChooserAdapter(ActivityResultHelper owner, Context context, List<ChooserItem> items)
  {
    super(context, R.layout.list_item, items);
    this.context = context;
    this.items = items;
  }

  /**
   * Reuses the recycled row when one is given and otherwise inflates a new one, then fills the
   * icon and caption for the item at this position.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item, null);
    ChooserItem item = this.items.get(position);
    if (item != null)
    {
      ((ImageView)convertView.findViewById(R.id.icon)).setImageDrawable(item.icon);
      ((TextView)convertView.findViewById(R.id.caption)).setText(item.label);
    }
    else
      convertView = null;
    return convertView;
  }
}
