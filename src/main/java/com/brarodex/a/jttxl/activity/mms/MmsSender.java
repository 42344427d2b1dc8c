package com.brarodex.a.jttxl.activity.mms;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class MmsSender implements Runnable {
    private static MmsSender instance;
    boolean wifiWasEnabled = false;
    private ArrayList<MmsItem> pendingItems = new ArrayList<MmsItem>();
    private boolean stopped = false;
    boolean idle = true;
    private boolean hasSim = true;

    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    Context context;
    ConnectionManager mmsConnection;
    NetworkInfo networkInfo;
    boolean connected;
    private ConnectivityReceiver receiver;

    /**
     * SIM presence is checked once here, so a SIM inserted later is not noticed. The constructor
     * also starts the worker thread.
     */
    private MmsSender(Context context) {
        this.context = context;
        TelephonyManager tm = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            hasSim = false;
        }

        mmsConnection = new ConnectionManager();
        new Thread(this).start();
    }

    /**
     * There is one sender per process, and the context from the first call is kept.
     */
    public static MmsSender getInstance(Context context) {
        if (instance == null) {
            instance = new MmsSender(context);
        }
        return instance;
    }

    private void sendSms(MmsItem item) {
        try {
            if (!hasSim) {
                throw new Exception();
            }
            SmsManager sm = SmsManager.getDefault();
            // The body is split into parts that fit in an SMS. item.sender is the destination
            // number.
            ArrayList<String> msg = sm.divideMessage(item.body);
            sm.sendMultipartTextMessage(item.sender, null, msg, null, null);
            // 0 only means the message was handed to SmsManager. No sent or delivery reports are
            // requested.
            item.status = 0;
        } catch (Exception e) {
            e.printStackTrace();
            item.status = -1;
        } finally {
            MmsItemStore.getInstance().save(this.context);
            idle = true;
        }
    }

    private void sendMms(MmsItem item) {
        if (!hasSim) {
            item.status = -1;
            MmsItemStore.getInstance().save(context);
            idle = true;
        } else {
            // The receiver is registered before the MMS feature is started, so the connectivity
            // broadcast is not missed.
            receiver = new ConnectivityReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);

            receiver.setPendingItem(item);

            // This is reset so the receiver acts on only one connected broadcast for this item.
            connected = false;
            connectivityManager = (ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // 启用发送彩信的特性
            int startResult = connectivityManager.startUsingNetworkFeature(
                    ConnectivityManager.TYPE_MOBILE, "enableMMS");

            // 判断是否启用发彩信的特性
            if (startResult == 0 || startResult == 1) {
                wifiManager = (WifiManager) this.context
                        .getSystemService(Context.WIFI_SERVICE);
                wifiWasEnabled = wifiManager.isWifiEnabled();
                if (wifiWasEnabled) {
                    // WiFi is switched off so traffic goes over the mobile MMS network.
                    // MmsSendTask turns it back on if it was enabled.
                    wifiManager.setWifiEnabled(false);
                }

            } else {
                item.status = -1;
                MmsItemStore.getInstance().save(this.context);
                idle = true;
            }
        }

    }

    public void enqueue(MmsItem m) {
        pendingItems.add(m);
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // idle allows only one item in flight. For MMS it stays false until MmsSendTask or
                // a failure path sets it back to true.
                if (pendingItems.size() != 0 && idle) {
                    MmsItem item = pendingItems.remove(0);
                    idle = false;
                    if (item.protocol == MmsItem.PROTOCOL_SMS) {
                        this.sendSms(item);
                    } else {
                        this.sendMms(item);
                    }
                } else {
                    Thread.sleep(1000);
                }
                // Each pass waits 3 s, or 4 s when nothing was dispatched. Exceptions are caught
                // so the loop keeps running.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
