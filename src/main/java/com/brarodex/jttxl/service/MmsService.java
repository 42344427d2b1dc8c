/*
 * Starts a thread running MmsPollingTask when the service is created and interrupts it on destroy.
 * sendDueReminders walks the MmsItemStore singleton's items. Each item with status 1 whose date
 * has passed is posted to notifyHandler, then stamped with the current time and status 2, so later
 * passes skip it. syncRunnable and notifyHandler are created with the service itself, before
 * onCreate runs.
 */
package com.brarodex.jttxl.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.a.jttxl.activity.mms.FileUtil;
import com.brarodex.a.jttxl.activity.mms.MmsItem;
import com.brarodex.a.jttxl.activity.mms.MmsItemStore;
import com.brarodex.a.jttxl.activity.mms.MmsSender;

import java.util.Calendar;
import java.util.HashMap;

public class MmsService extends Service {
	
	private HashMap<String, Uri> uriCache = new HashMap<String, Uri>();

	/**
	 * Taken from the MmsSender singleton in onCreate, before the polling thread starts.
	 */
	MmsSender dataStore;
	FileUtil settings = FileUtil.getInstance();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Held so onDestroy can interrupt it; set to null afterwards, so a second onDestroy does
	 * nothing.
	 */
	private Thread pollingThread;

	@Override
	public void onCreate() {
		super.onCreate();		
		dataStore = MmsSender.getInstance(MmsService.this);
		pollingThread = new Thread(syncRunnable);
		pollingThread.start();
	}

	@Override
	public void onDestroy() {
		if (pollingThread != null) {
			// Interrupt only sets a flag; the runnable has to check it or be blocked in an
			// interruptible call for the thread to stop.
			pollingThread.interrupt();
			pollingThread = null;
		}
		super.onDestroy();
	}
    

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Let it continue running until it is stopped.
		return super.onStartCommand(intent, flags, startId);
	}

	private PollingRunnable syncRunnable = new MmsPollingTask(this);
	
	final void sendDueReminders() {
		MmsItemStore store = MmsItemStore.getInstance();
        // Size is read once; items added during the loop wait for the next call.
        int size = store.items.size();
        for (int i =0; i< size; i++)
        {
        	MmsItem item = store.items.get(i);
        	Calendar target = TimeUtil.parse(item.date);
        	Calendar now = Calendar.getInstance();
        	// 如果到了通知时间，发送提醒信息，并设置为已提醒状态
        	if (item.status == 1)
        	{
        		// Calendar.compareTo returns -1 only when target is strictly earlier than now, so
        		// an item due exactly now waits for the next pass.
        		if (target.compareTo(now) == -1)
        		{
            		// The item travels as msg.obj; notifyHandler handles it outside this loop.
            		Message msg = new Message();
            		msg.obj = item;
            		notifyHandler.sendMessage(msg);
            		
            		// Overwriting date with the send time and setting status 2 stops this item
            		// matching status 1 again.
            		item.date = TimeUtil.format(now);
            		item.status = 2;
        		}
        	}
        }
	}
	
	private Handler notifyHandler = new MmsMessageHandler(this);
}
