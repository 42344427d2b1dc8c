/*
 * Handles a click on one phone row under an opened contact. It flips that row's check box, then
 * adds or removes the phone in the activity's selectedPhones map under the contact's key. Next it
 * recounts every child row's box to set the contact-level box to all, some or none.
 * updateConfirmText runs last, so it sees the updated map.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class ChildCheckListener implements View.OnClickListener {

    final SelectPersonalBaseActivity activity;

    private final CheckBox checkBox;

    private final String groupName;
    private final String memberName;

    private final ContactViewHolder2 holder;

    ChildCheckListener(SelectPersonalBaseActivity activity, CheckBox checkBox, String groupName, String memberName, ContactViewHolder2 holder) {
        this.activity = activity;

        this.checkBox = checkBox;
        this.groupName = groupName;
        this.memberName = memberName;
        this.holder = holder;
    }

    public void onClick(View v) {
        // The box's current state is read and flipped here, so this method alone decides the row's
        // new state.
        if (this.checkBox.isChecked()) {
            this.checkBox.setChecked(false);

            List<String> phones = activity.selectedPhones.get(this.groupName);
            if (phones != null && phones.contains(this.memberName)) {
                phones.remove(this.memberName);
                // Dropping the key once its list is empty means no key is left holding an empty
                // list.
                if (phones.size() < 1) {
                    activity.selectedPhones.remove(this.groupName);
                }
            }
        } else {
            // 选中当前访问的成员
            this.checkBox.setChecked(true);

            // 添加选中的电话{card_id:[phone1, phone2]}
            List<String> phones = activity.selectedPhones.get(this.groupName);
            if (phones == null) {
                phones = new ArrayList<String>();
                activity.selectedPhones.put(groupName, phones);
            }
            if (!phones.contains(this.memberName)) {
                phones.add(this.memberName);
            }
        }

        // 计算孩子成员中被选中的个数
        int checkedCount = 0;
        int len = holder.childContainer.getChildCount();
        for (int i = 0; i < len; i++) {
            // 获取一条孩子成员详情项
            LinearLayout childItem = (LinearLayout) holder.childContainer.getChildAt(i);

            // Each child row's box is looked up by a tag equal to its Integer index, so rows must
            // be tagged 0, 1, 2 and so on in container order.
            CheckBox box = (CheckBox) childItem.findViewWithTag(i);

            if (box.isChecked()) {
                checkedCount++;
            }
        }
        // With no child rows, len and checkedCount are both 0, so this branch marks the contact as
        // fully checked. For example, 3 phone rows with 2 checked fall to the partial branch and
        // show gcb_plus.
        if (checkedCount == len) {
            // 全部选中
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.gcb_on);
        } else if (checkedCount > 0 && checkedCount <= len) {
            // 部分选中
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(R.drawable.gcb_plus);
        } else {
            // 尚未选中
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(R.drawable.gcb_off);
        }

        activity.updateConfirmText();
    }
}
