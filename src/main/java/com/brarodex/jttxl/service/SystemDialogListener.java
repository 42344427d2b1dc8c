package com.brarodex.jttxl.service;

/**
 * Called on the thread the receiver runs on, normally the main thread.
 */
public interface SystemDialogListener {
    public void onHomeKey(); // called when the home key is pressed
    public void onRecentApps(); // called when the recent apps key is pressed
}
