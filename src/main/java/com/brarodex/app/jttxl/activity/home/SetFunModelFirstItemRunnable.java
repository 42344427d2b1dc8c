/*
 * Deferred step that moves an item's image toward the waiting grid of SetFunModelActivity. It
 * takes the window position of the waiting grid's last visible child as the target and starts
 * animateItemMove from the given location, passing selectedGrid. It then marks the given position
 * as selected in the selected adapter.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;
import android.widget.ImageView;

import com.brarodex.app.jttxl.model.ChannelItem;

/**
 * 
 * @ClassName: SetFunModelFirstItemRunnable 
 * @Description: 从我的应用模块到待选模块动画 
 *
 */
class SetFunModelFirstItemRunnable implements Runnable {

	private final ImageView view;
	private final int[] location;
	private final ChannelItem item;
	private final int position;
	final SetFunModelActivity activity;

	SetFunModelFirstItemRunnable(SetFunModelActivity activity,ImageView view,int[] location,ChannelItem item,int position){
		this.activity=activity;
		this.view=view;
		this.location=location;
		this.item=item;
		this.position=position;
	}

	@Override
	public void run() {
		try {
			int[] mLoc = new int[2];
			View infaltersuccess = activity.waitingGrid.getChildAt(activity.waitingGrid.getLastVisiblePosition());
			infaltersuccess.getLocationInWindow(mLoc);
			activity.animateItemMove(view, location, mLoc, item,activity.selectedGrid);

			activity.selectedAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
