/*
 * Dispatches clicks from the ShowGroupLinkActivity toolbar buttons by view id, changing the
 * activity's shared fields directly: leaving the screen after emptying both member lists, opening
 * the enterprise popup, starting a group data update for the current entId, or toggling the group
 * drawer.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class GroupLinkClickListener implements View.OnClickListener {
    final ShowGroupLinkActivity activity;

    GroupLinkClickListener(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every view this listener is attached to must be a Button, or this cast throws.
        Button btn = (Button) v;
        switch(btn.getId()) {
            case R.id.group_link_back:
                activity.allEnts.clear();
                activity.visibleEnts.clear();
                activity.finish();
                break;
            case R.id.group_link_titlename:
                activity.showEntPopup();
                break;
            case R.id.group_link_menu:
                activity.needLoad = false;
                new UpdateLinkGroupDataTask2(activity).execute(new String[]{activity.entId});
                break;
            case R.id.group_link_confirm:
                // firstLoad flips on each press and the label then names the opposite action;
                // GroupLinkDrawerListener later overwrites the label from the drawer's actual
                // position.
                if(activity.firstLoad) {
                    activity.firstLoad = false;
                    activity.confirmButton.setText("查看分组");
                } else {
                    activity.firstLoad = true;
                    activity.confirmButton.setText("收起分组");
                }
                activity.drawerLayout.toggleDrawer();
                break;
        }
    }
}
