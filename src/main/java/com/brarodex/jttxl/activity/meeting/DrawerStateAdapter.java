/*
 * Rewrites the drawer button label of a ShowMeetGroupLinkActivity as the drawer moves: the first
 * label at the first edge state and the other label at any other position. The label therefore
 * follows the drawer even when its position changes without that button.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateAdapter implements PositionChangeListener {

    final ShowMeetGroupLinkActivity activity;

    DrawerStateAdapter(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void onItemPositionChanged(int i) {
        if (i == DrawerLayoutA.edgeStates[0])
            activity.nextButton.setText("\u67E5\u770B\u5206\u7EC4");
        else
            activity.nextButton.setText("\u6536\u8D77\u5206\u7EC4");
    }
}
