/*
 * Turns a tap on a home grid cell into a call to HomePageFragment.handleFunction with that cell's
 * ChannelItem name. The item is read from the grid's own adapter, which must return ChannelItem
 * objects.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.model.ChannelItem;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment fragment;

    HomeItemClickListener(HomePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        Adapter adapter = parent.getAdapter();
        ChannelItem item = (ChannelItem) adapter.getItem(position);
        this.fragment.handleFunction(item.getName());
    }
}
