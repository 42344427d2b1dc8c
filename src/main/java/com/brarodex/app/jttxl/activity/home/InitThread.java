/*
 * Calls WelcomeActivity.navigateNext on a new background thread instead of the caller's thread.
 */
package com.brarodex.app.jttxl.activity.home;

class InitThread extends Thread {
    final WelcomeActivity activity;

    InitThread(WelcomeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.navigateNext();
    }
}
