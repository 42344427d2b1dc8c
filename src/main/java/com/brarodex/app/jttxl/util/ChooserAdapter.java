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

/**
 * Keeps its own reference to the same list handed to ArrayAdapter, so getView and the adapter's
 * count see the same rows.
 */
class ChooserAdapter extends ArrayAdapter<ChooserItem>
{
	private Context context;
	private List<ChooserItem> items;

  ChooserAdapter(ActivityResultHelper paramActivityResultHelper, Context paramContext, List<ChooserItem> paramList)
  {
    super(paramContext, R.layout.list_item, paramList);
    this.context = paramContext;
    this.items = paramList;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses a recycled row when given; otherwise inflates list_item with no parent.
    if (paramView == null)
      paramView = LayoutInflater.from(this.context).inflate(R.layout.list_item, null);
    ChooserItem localChooserItem = this.items.get(paramInt);
    if (localChooserItem != null)
    {
      ((ImageView)paramView.findViewById(R.id.icon)).setImageDrawable(localChooserItem.icon);
      ((TextView)paramView.findViewById(R.id.caption)).setText(localChooserItem.label);
    }
    else
      paramView = null;
    return paramView;
  }
}
