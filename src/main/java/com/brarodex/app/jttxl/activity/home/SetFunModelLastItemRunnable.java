/*
 * Mirror of SetFunModelFirstItemRunnable. It targets the window position of the selected grid's
 * last visible child, starts animateItemMove with waitingGrid, then marks the position as selected
 * in the waiting adapter.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;
import android.widget.ImageView;

import com.brarodex.app.jttxl.model.ChannelItem;

/**
 * 
 * @ClassName: SetFunModelLastItemRunnable 
 * @Description: 从待选模块到我的应用动画
 *
 */
class SetFunModelLastItemRunnable implements Runnable {
	private final ImageView view;
	private final int[] location;
	private final ChannelItem item;
	private final int position;
	final SetFunModelActivity activity;
	
	SetFunModelLastItemRunnable(SetFunModelActivity activity,ImageView view,
			int[] location,ChannelItem item,int position){
		this.activity=activity;
		this.view=view;
		this.location=location;
		this.item=item;
		this.position=position;
	}
	
	@Override
	public void run() {
		// Any exception ends the step silently and skips the remaining calls.
		try {
			int[] mLoc = new int[2];
			View infalter = activity.selectedGrid.getChildAt(activity.selectedGrid.getLastVisiblePosition());
			infalter.getLocationInWindow(mLoc);
			activity.animateItemMove(view, location, mLoc, item,activity.waitingGrid);
			activity.waitingAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
