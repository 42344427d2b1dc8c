package com.brarodex.a.jttxl.activity.mms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
    final MmsSender sender;
    MmsItem pendingItem;

    public ConnectivityReceiver(MmsSender sender) {
        this.sender = sender;
    }

    public void setPendingItem(MmsItem item) {
        this.pendingItem = item;
    }

    // 网络状态监听，有变化就会执行
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Only the first connected MMS-type broadcast is handled, because connected is set
            // before the route is set up.
            if (!this.sender.connected) {
                this.sender.networkInfo = (NetworkInfo) intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // 判断彩信网络是否已连接
                if (this.sender.networkInfo != null
                        && this.sender.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS
                        && this.sender.networkInfo.isConnected()) {
                    this.sender.connected = true;

                    // 建立彩信连接
                    if (this.sender.mmsConnection.establishRoute(ctx)) {
                        // Posting runs on a new thread because onReceive runs on the main thread
                        // and the HTTP call blocks.
                        MmsSendTask task = new MmsSendTask(this);
                        Thread thread = new Thread(task);
                        thread.start();
                    }
                }
            }
        }
    }

}
