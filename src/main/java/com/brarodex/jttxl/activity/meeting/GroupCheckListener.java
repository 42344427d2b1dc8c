/*
 * Handles a click on a contact-level check box that has phone rows under it. Every child box is
 * set to match it, and the contact's key in selectedPhones is either filled with all member phones
 * or removed. Checking also registers the key in selectedIds and opens the child list.
 * updateConfirmText runs last.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class GroupCheckListener implements View.OnClickListener {

    final SelectPersonalBaseActivity activity;

    private final ContactViewHolder2 holder;

    private final String groupName;
    private final String[] memberNames;

    GroupCheckListener(SelectPersonalBaseActivity activity, ContactViewHolder2 holder, String groupName, String[] memberNames) {
        this.activity = activity;
        this.holder = holder;
        this.groupName = groupName;
        this.memberNames = memberNames;
    }

    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked below already
        // gives the new state.
        CheckBox box = (CheckBox)v;

        int len = this.holder.childContainer.getChildCount();
        for (int i = 0; i < len; i++) {
            // 获取一条孩子成员详情项
            LinearLayout childItem = (LinearLayout) this.holder.childContainer.getChildAt(i);

            // Child boxes are found by their Integer index tag, the same lookup ChildCheckListener
            // uses.
            CheckBox childBox = (CheckBox) childItem.findViewWithTag(i);

            if (box.isChecked()) {
                childBox.setChecked(true);
            } else {
                childBox.setChecked(false);
            }
        }

        if (box.isChecked()) {
            if (!activity.selectedIds.contains(this.groupName)) {
                activity.selectedIds.add(this.groupName);
            }

            // 显示孩子成员项布局
            if (this.holder.childContainer.getVisibility() != View.VISIBLE) {
                this.holder.childContainer.setVisibility(View.VISIBLE);
                this.holder.arrowIcon.setBackgroundResource(R.drawable.contact_arrow_down);
            }

            // 改变被单击的单钮的样式
            box.setButtonDrawable(R.drawable.gcb_on);

            // 更新所有孩子成员的选中状态
            List<String> phones = activity.selectedPhones.get(this.groupName);
            List<String> data = new ArrayList<String>();
            for (int j = 0; j < this.memberNames.length; j++) {
                data.add(this.memberNames[j]);
            }
            // When a list already exists, removeAll before addAll keeps each member phone in it
            // once. For example, an existing [a] with members [a, b] becomes [a, b].
            if (phones == null) {
                activity.selectedPhones.put(groupName, data);
            } else {
                phones.removeAll(data);
                phones.addAll(data);
            }
        } else {

            if (activity.selectedPhones.get(this.groupName) != null) {
                activity.selectedPhones.remove(this.groupName);
            }

            // 改变被单击的单钮的样式
            box.setButtonDrawable(R.drawable.gcb_off);
        }

        activity.updateConfirmText();
    }
}
