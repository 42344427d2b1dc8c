package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.Button;

class ButtonClickListener implements android.view.View.OnClickListener {

    final ShowMeetGroupLinkActivity activity;

    ButtonClickListener(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button)view;
        // Dispatches by raw view id, so these numbers must match the layout's ids.
        switch (button.getId()) {
            case 2131099670:
                // Both selection lists are emptied before the activity finishes.
                activity.selectedContacts.clear();
                activity.extraList.clear();
                activity.finish();
                break;
            case 2131100100:
                // The button's own label holds the state: with the first label it selects and
                // switches label, otherwise it deselects the current page and restores the first
                // label.
                if ("\u9009\u62E9\u5168\u90E8".equals(button.getText())) {
                    activity.updateSelection();
                    button.setText("\u53D6\u6D88\u5168\u90E8");
                } else {
                    activity.deselectCurrentPage();
                    button.setText("\u9009\u62E9\u5168\u90E8");
                }
                break;
            case 2131100101:
                activity.submitSelection();
                break;
            case 2131100108:
                activity.showEntPopup();
                break;
            case 2131100109:
                // needLoad is turned off before the groups of entId are reloaded.
                activity.needLoad = false;
                (new UpdateLinkGroupTask(activity)).execute(new String[] {
                    activity.entId
                });
                break;
            case 2131100119:
                // enabled picks the next button's label and flips together with the drawer toggle.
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
