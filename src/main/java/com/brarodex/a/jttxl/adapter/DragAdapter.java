package com.brarodex.a.jttxl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brarodex.app.jttxl.model.ChannelItem;

import java.util.List;

/**
 * 可拖动排序的频道Adapter (DragGrid)
 */
public class DragAdapter extends ItemAdapter {
	/** 拖动中的项所在格是否显示；拖动时为false，放下后为true */
	private boolean dropItemShown = true;
	/** 拖动中的项当前所在的位置 */
	private int holdPosition = -1;

	public DragAdapter(Context context, List<ChannelItem> items) {
		super(context, items);
	}

	public void setDragging(boolean show) {
		dropItemShown = show;
	}

	/**
	 * 把dragPosition的项移到dropPosition，其间的项依次挪动一格
	 */
	public void exchange(int dragPosition, int dropPosition) {
		holdPosition = dropPosition;
		ChannelItem item = items.remove(dragPosition);
		items.add(dropPosition, item);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (!dropItemShown && position == holdPosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
