/*
 * Keeps two picker wheels linked: when the watched wheel reports a move to newIndex, the second
 * wheel is passed a new com.ab.view.d.a built from the row values[newIndex], and then the middle
 * index of that row.
 */
package com.brarodex.jttxl.activity.meeting;

class ColumnChangeListener implements com.ab.view.d.b {

    final CreateMeetingActivity activity;
    private final com.ab.view.d.e wheel;
    private final String[][] values;

    ColumnChangeListener(CreateMeetingActivity activity, com.ab.view.d.e wheel, String[][] values) {
        this.activity = activity;
        this.wheel = wheel;
        this.values = values;
    }

    @Override
    public void a(com.ab.view.d.e wheelView, int oldIndex, int newIndex) {
        wheel.a(new com.ab.view.d.a(values[newIndex]));
        // Integer division picks the middle entry: a row of 7 labels gives 3, a row of 4 gives 2,
        // and an empty row gives 0.
        wheel.b(values[newIndex].length / 2);
    }
}
