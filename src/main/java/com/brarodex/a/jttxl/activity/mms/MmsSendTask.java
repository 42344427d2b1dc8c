package com.brarodex.a.jttxl.activity.mms;

import android.net.ConnectivityManager;

class MmsSendTask implements Runnable {
	final ConnectivityReceiver receiver;
	
    MmsSendTask(ConnectivityReceiver r){
        this.receiver = r;
    }

	@Override
	public void run() {
		// Status is 0 on success and -1 on failure, and it is saved before the network cleanup.
		boolean result = this.receiver.sender.mmsConnection.postMms(this.receiver.pendingItem.data);
		if (result) {
			this.receiver.pendingItem.status = 0;
		} else{
			this.receiver.pendingItem.status = -1;
		}
		MmsItemStore.getInstance().save(this.receiver.sender.context);
		this.receiver.sender.connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableMMS");
		this.receiver.sender.context.unregisterReceiver(this.receiver);
		if (this.receiver.sender.wifiWasEnabled) {
			this.receiver.sender.wifiManager.setWifiEnabled(true); 
		}
        // idle is cleared last, so the next item is not dispatched until the feature, receiver and
        // WiFi are restored.
        this.receiver.sender.idle = true;
	}

}
