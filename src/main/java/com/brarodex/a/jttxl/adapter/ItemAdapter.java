package com.brarodex.a.jttxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.model.ChannelItem;

import java.util.List;

/**
 * 频道管理Adapter
 */
public class ItemAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context = null;
	/** 数据列表 */
	public List<ChannelItem> items;
	/** 控件 */
	private TextView labelView;
	/**
	 * The delete icon replaces the label and icon for the last item when lastVisible is false, and
	 * for the item at selectedPosition.
	 */
	private ImageView iconView;

	/** 最后一项是否正常显示 */
	boolean lastVisible = true;
	// 要删除的position
	public int selectedPosition = -1;

	public ItemAdapter(Context context, List<ChannelItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns null only for a null or empty list; any other index outside the list throws from
	 * List.get.
	 */
	public ChannelItem getItemAt(int index){
		if(items == null || items.size() == 0)
			return null;
		return items.get(index);
	}

	public List<ChannelItem> getItems(){
		return items;
	}


	public void addItem(ChannelItem item){
		items.add(item);
		this.notifyDataSetChanged();
	}

	// 设置最后一项是否正常显示，否则显示删除图标
	public void setLastVisible(boolean visible){
		// This does not call notifyDataSetChanged, so the change shows on the next redraw of the
		// grid.
		lastVisible = visible;
	}

	/**
	 * selectedPosition must be a valid index here. remove(int) deletes by index, and the position
	 * is reset to -1 afterwards.
	 */
	public void removeSelected(){
		items.remove(selectedPosition);
		selectedPosition = -1;
		this.notifyDataSetChanged();
	}
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts after an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_channel_gridview, null);
		labelView = (TextView) view.findViewById(R.id.itemChannelLabel);
		iconView = (ImageView) view.findViewById(R.id.itemDeleteIcon);

		ChannelItem item = getItemAt(position);
		labelView.setText(item.getLabel());
		iconView.setImageResource(item.getIconResId());


		// 判断是否显示最后一个---删除图标
		if (!lastVisible && position == items.size() -1){
			labelView.setText("");
			iconView.setImageResource(R.drawable.channel_delete);
		}

		// 判断是否是要删除的频道
		if(selectedPosition == position){
			labelView.setText("");
			iconView.setImageResource(R.drawable.channel_delete);
		}

		return view;
	}

}
