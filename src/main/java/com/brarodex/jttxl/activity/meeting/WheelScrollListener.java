/*
 * Implements both callbacks of com.ab.view.d.c with empty bodies, so registering this listener
 * changes nothing on the screen.
 */
package com.brarodex.jttxl.activity.meeting;

class WheelScrollListener implements com.ab.view.d.c {

    final CreateMeetingActivity activity;

    WheelScrollListener(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.ab.view.d.e wheel) {
    }

    @Override
    public void b(com.ab.view.d.e wheel) {
    }
}
