/*
 * Routes clicks from the buttons of a ShowMeetGroupLinkActivity to that activity, choosing the
 * action by the clicked view's id. Several cases change the activity's shared fields (the
 * selection lists, needLoad, enabled) before calling its methods, so that state and the button
 * labels stay in step.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.widget.Button;

class ButtonClickListener implements android.view.View.OnClickListener {

    final ShowMeetGroupLinkActivity activity;

    ButtonClickListener(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void onClick(View view) {
        // The cast runs before the switch, so every view given this listener, the title included,
        // must be a Button.
        Button button = (Button)view;
        switch (button.getId()) {
            case R.id.leftBtn:
                activity.selectedPhones.clear();
                activity.extraList.clear();
                activity.finish();
                break;
            case R.id.cancelBtn:
                // The button's own text records its mode. While it shows the first label, a click
                // selects and switches to the other label. Any other text deselects the current
                // page and restores the first label.
                if ("\u9009\u62E9\u5168\u90E8".equals(button.getText())) {
                    activity.updateSelection();
                    button.setText("\u53D6\u6D88\u5168\u90E8");
                } else {
                    activity.deselectCurrentPage();
                    button.setText("\u9009\u62E9\u5168\u90E8");
                }
                break;
            case R.id.confirmBtn:
                activity.submitSelection();
                break;
            case R.id.title:
                activity.showEntPopup();
                break;
            case R.id.add_button:
                // needLoad is cleared before the task starts, and the current entId is the task's
                // only argument.
                activity.needLoad = false;
                (new UpdateLinkGroupTask(activity)).execute(new String[] {
                    activity.entId
                });
                break;
            case R.id.rightBtn:
                // enabled and the label flip together before the drawer toggles.
                // DrawerStateAdapter also rewrites this label whenever the drawer position
                // changes.
                if (activity.enabled) {
                    activity.enabled = false;
                    activity.nextButton.setText("\u67E5\u770B\u5206\u7EC4");
                } else {
                    activity.enabled = true;
                    activity.nextButton.setText("\u6536\u8D77\u5206\u7EC4");
                }
                activity.drawerLayout.toggleDrawer();
                break;
            default:
                break;
        }
    }
}
