/*
 * Toggles a contact's checkbox when its reservation row is tapped. It writes the new state into
 * that row's map in filteredContacts, adds or removes the row's card_id in selectedCardIds, and
 * then asks the activity to refresh the submit button. The position must index filteredContacts,
 * the same list the ListView shows.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ReservationItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingReservationActivity activity;

    ReservationItemClickListener(MeetingReservationActivity activity) {
        this.activity = activity;
    }

    /**
     * ListView 项点击事件处理
     * 当用户点击列表项时，切换复选框状态，并更新选中的联系人列表
     *
     * @param parent   ListView 适配器
     * @param view     被点击的视图
     * @param position 点击项的位置
     * @param id       点击项的ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 从视图标签获取 ViewHolder
        CardViewHolder holder = (CardViewHolder) view.getTag();
        // 切换复选框状态
        holder.checkBox.toggle();

        // 更新联系人的选中状态
        ((HashMap) activity.filteredContacts.get(position)).put("cBox", String.valueOf(holder.checkBox.isChecked()));
        // The checked state is stored as the string "true" or "false" under cBox, not as a
        // Boolean.
        String cardId = (String) ((HashMap) activity.filteredContacts.get(position)).get("card_id");

        // 根据复选框状态，更新选中的卡片ID列表
        if (holder.checkBox.isChecked()) {
            activity.selectedCardIds.add(cardId);
        } else {
            activity.selectedCardIds.remove(cardId);
        }

        // 更新提交按钮状态
        activity.updateSubmitButton();
    }
}
