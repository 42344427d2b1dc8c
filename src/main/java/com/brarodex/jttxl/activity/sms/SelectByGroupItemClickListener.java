package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

/**
 * Handles taps on member rows of SelectByGroupTxlActivity and tracks selection in selectedMobiles,
 * keyed by card_id. Outside LongCode mode a tap toggles the checkbox. In LongCode mode the
 * member's mobile, mobile2 and work_phone are counted first. With exactly one number the tap
 * toggles selection, and with any number at all it also expands or collapses the row's sub-panel,
 * recording open rows in expandedIds.
 */
public class SelectByGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SelectByGroupTxlActivity activity;


    protected SelectByGroupItemClickListener(SelectByGroupTxlActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = activity.contacts.get(position).get("card_id");
        MemberViewHolder2 h = (MemberViewHolder2) view.getTag();
        if (!"LongCode".equals(activity.codeFlag)) {
            h.checkBox.toggle();
            if (h.checkBox.isChecked()) {
                // Only the key's presence in the map matters; its value is null.
                activity.selectedMobiles.put(key, null);
            } else {
                activity.selectedMobiles.remove(key);
                // Unchecking any member means not all are selected, so the center button offers
                // "选择全部" again.
                activity.centerButton.setText("选择全部");
            }
            activity.updateConfirmButton();
        } else {
            String mobile = activity.contacts.get(position).get("mobile");
            String mobile2 = CommonUtils.trimOrEmpty(activity.contacts.get(position).get("mobile2"));
            String mobile3 = CommonUtils.trimOrEmpty(activity.contacts.get(position).get("work_phone"));
            int mCount = 0;
            // mobile is checked for null directly and is not trimmed, unlike mobile2 and
            // work_phone.
            if (mobile != null && !"".equals(mobile)) {
                mCount++;
            }
            if (!"".equals(mobile2)) {
                mCount++;
            }
            if (!"".equals(mobile3)) {
                mCount++;
            }
            // A member with no numbers ignores the tap entirely. With mobile and work_phone set,
            // mCount is 2, so the checkbox is not toggled and only the panel changes.
            if (mCount >= 1) {
                if (mCount < 2) {
                    h.checkBox.toggle();
                    (activity.contacts.get(position)).put("cBox", String.valueOf(h.checkBox.isChecked()));
                    if (h.checkBox.isChecked()) {
                        activity.selectedMobiles.put(key, null);
                    } else {
                        activity.selectedMobiles.remove(key);
                        activity.centerButton.setText("选择全部");
                    }
                }
                // A visible panel is hidden, and the arrow is reset only when the key was recorded
                // as expanded.
                if ((h.subPanel).getVisibility() == View.VISIBLE) {
                    (h.subPanel).setVisibility(View.GONE);
                    if (activity.expandedIds.contains(key)) {
                        activity.expandedIds.remove(key);
                        (h.arrowIcon).setBackgroundResource(R.drawable.arrow_right);
                    }
                } else {
                    // With a single number the panel stays hidden, yet the key is still added to
                    // expandedIds.
                    if (mCount < 2) {
                        (h.subPanel).setVisibility(View.GONE);
                    } else {
                        (h.subPanel).setVisibility(View.VISIBLE);
                        (h.arrowIcon).setBackgroundResource(R.drawable.arrow_down);
                    }
                    if (!activity.expandedIds.contains(key)) {
                        activity.expandedIds.add(key);
                    }
                }
                // The confirm button is refreshed even when only the panel changed.
                activity.updateConfirmButton();
            }
        }
    }
}
