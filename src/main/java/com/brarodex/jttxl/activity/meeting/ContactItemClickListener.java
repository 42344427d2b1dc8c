/*
 * Handles a tap on a contact row. It counts the contact's phones and toggles the row's own box
 * only when there is exactly one. When there are two or more, it shows or hides the row's child
 * phone list instead. The tapped card id stays in selectedIds while its row counts as open, and
 * selectedPhones holds a null phone list for a contact picked as a whole.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final SelectPersonalBaseActivity activity;

    protected ContactItemClickListener(SelectPersonalBaseActivity activity) {

        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // 获取被选中项的视图对象
        ContactViewHolder2 holder = (ContactViewHolder2) v.getTag();

        // 判断该联系人拥有的联系电话个数
        String card = activity.contactRecords.get(position).get("mobile");
        String card2 = CommonUtils.trimOrEmpty(activity.contactRecords.get(position).get("mobile2"));
        String wphone = CommonUtils.trimOrEmpty(activity.contactRecords.get(position).get("work_phone"));
        int phones = 0;
        // mobile is checked for null and empty without trimming, while mobile2 and work_phone are
        // trimmed first. For example, a set mobile, a mobile2 of only spaces and no work_phone
        // give a count of 1.
        if (card != null && !"".equals(card)) {
            phones++;
        }
        if (!"".equals(card2)) {
            phones++;
        }
        if (!"".equals(wphone)) {
            phones++;
        }

        // A contact with no phone at all ignores the tap entirely, and the confirm text is not
        // refreshed.
        if (phones >= 1) {
            // 仅有一个联系电话时直接切换选中状态
            String cardId = activity.contactRecords.get(position).get("card_id");
            if (phones < 2) {
                holder.checkBox.toggle();

                // 更新联系人记录中的选中状态
                activity.contactRecords.get(position).put("cBox", String.valueOf(holder.checkBox.isChecked()));

                // 同步已选成员对象
                if (holder.checkBox.isChecked()) {
                    // A null list marks the whole contact as chosen, not particular phones.
                    activity.selectedPhones.put(cardId, null);
                } else {
                    activity.selectedPhones.remove(cardId);
                }
            }

            // 展开或收起成员弹出项
            if (holder.childContainer.getVisibility() == View.VISIBLE) {
                holder.childContainer.setVisibility(View.GONE);

                // The arrow is reset only when the card id was registered as open.
                if (activity.selectedIds.contains(cardId)) {
                    activity.selectedIds.remove(cardId);
                    holder.arrowIcon.setBackgroundResource(R.drawable.contact_arrow_right);
                }
            } else {
                // 如单个联系电话，则不显示弹出项
                if (phones < 2) {
                    holder.childContainer.setVisibility(View.GONE);
                } else {
                    // 显示孩子成员详情
                    holder.childContainer.setVisibility(View.VISIBLE);
                    holder.arrowIcon.setBackgroundResource(R.drawable.contact_arrow_down);
                }

                // 登记展开的成员
                if (!activity.selectedIds.contains(cardId)) {
                    activity.selectedIds.add(cardId);
                }
            }

            activity.updateConfirmText();
        }
    }

}
