/*
 * Fetches all message groups through the shared RemoteDataUpdate instance, using the activity's
 * application context, on its own thread once start() is called.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class ReloadThread extends Thread {
    final NewMessageActivity activity;

    ReloadThread(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void run() {
        RemoteDataUpdate.getInstance().getMessageGroupAll(activity.appContext);
    }
}
