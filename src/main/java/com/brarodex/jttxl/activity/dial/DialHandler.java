/*
 * Performs the dial screen's UI changes, chosen by message code. Codes 0 and 1 switch between the
 * keypad-hidden and keypad-shown layouts, guarded by activity.isShowing. Code 2 starts or queues a
 * call-record load, 3 installs a loaded record list, and 9 toggles the keypad. Codes 10 and 11
 * show the contact list or the filter layout for the typed number, and other codes are ignored.
 */
package com.brarodex.jttxl.activity.dial;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * The Handler which is being used in {@link DialActivity}
 */
public class DialHandler extends Handler {
	
	final DialActivity activity;
	
	public DialHandler(DialActivity activity) {
		this.activity = activity;
	}
	
	private void refreshFilterState(){
		
		// A filterCounter above 1 means more filter requests were counted while one ran. One more
		// pass then runs on the current number and the counter stays at 1; otherwise the counter
		// drops to 0.
		if (activity.filterCounter > 1) {
			activity.filterCounter = 1;
			activity.contactAdapter.getFilter().filter(activity.dialedNumber);
		} else {
			activity.filterCounter = 0;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			
			if (! activity.isShowing) {
				
				activity.tabLayout.setVisibility(View.GONE);
				activity.contactHelper.hideWithAnimation(activity.tabLayout, 1000L, 0L, 2);
				
				activity.keypadPanel.setVisibility(View.VISIBLE);
				activity.contactHelper.showWithAnimation(activity.keypadPanel, 2000L, 0L, 2);
				
				activity.hideKeypadAnimated();
				activity.isShowing = true;
				
				// A negative top padding equal to the header's height moves the header out of
				// view; message 1 sets it back to 0.
				activity.headerView.setPadding(0, (activity.headerView.getHeight() * -1), 0, 0);
			}
			
		} else if (msg.what == 1) {
			
			if (activity.isShowing) {
				
				activity.showKeypadAnimated();
				activity.isShowing = false;
				
				activity.headerView.setPadding(0, 0, 0, 0);
			}
			
			
		} else if (msg.what == 2) {
			
			// Only one load runs at a time; further requests are counted
			if (activity.initialLoadFlag == 0) {
				activity.initialLoadFlag = 1;
				CallLogLoadTask task = new CallLogLoadTask(activity);
				task.execute("");
			
			} else {
				activity.initialLoadFlag++;
			}
			
		} else if (msg.what == 3) {
			
			List list = (List) msg.obj;
			
			activity.recordAdapter.setItems(list);
			activity.recordAdapter.notifyDataSetChanged();
			
		} else if (msg.what == 9) {
			
			activity.toggleKeypad();
			
		} else if (msg.what == 10) {
			
			// An empty number leaves the lists as they are, but the filter state is still
			// refreshed below.
			if (activity.dialedNumber.length() > 0) {
				activity.recordList.setVisibility(View.GONE);
				activity.emptyFrame.setVisibility(View.GONE);
				activity.contactList.setVisibility(View.VISIBLE);
				activity.filterLayout.setVisibility(View.GONE);
			}
			refreshFilterState();
			
		}  else if (msg.what == 11) {
			
			if (activity.dialedNumber.length() > 0) {
				activity.recordList.setVisibility(View.GONE);
				activity.emptyFrame.setVisibility(View.GONE);
				activity.contactList.setVisibility(View.GONE);
				activity.filterLayout.setVisibility(View.VISIBLE);
			}
			refreshFilterState();
			
		}
	}
}
