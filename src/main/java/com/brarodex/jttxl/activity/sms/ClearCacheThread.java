/*
 * Runs the SMS type sync of the shared RemoteDataUpdate instance on its own thread, but only when
 * it is started with start() rather than run().
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class ClearCacheThread extends Thread {
    final NewMessageActivity activity;

    ClearCacheThread(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void run() {
        RemoteDataUpdate.getInstance().syncSmsTypes(activity.thisActivity);
    }
}
