package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

// ============================================================================
// ContactItemClickListener.java - 联系人列表项点击监听器
//
// 处理联系人列表中的项点击事件。
// 支持单选模式（点击后自动取消之前的选择）。
// 点击时切换复选框状态并更新确认按钮上的选择数量。
// ============================================================================
class ContactItemClickListener implements AdapterView.OnItemClickListener {

    /** 引用外围类 SelectContactActivity */
    final SelectContactActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前活动实例
     */
    ContactItemClickListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表项被点击时的回调。
     *
     * @param parent 列表视图
     * @param view 被点击的视图
     * @param position 点击的位置
     * @param id 项ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // 单选模式下，先取消所有条目的选择状态
        if (activity.singleSelect) {
            // In single-select mode every shown row is cleared before the tap, so at most one row
            // ends up checked.
            activity.deselectAll();
        }

        // 切换该联系人条目的选择框状态
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        holder.checkBox.toggle();

        // 修改数据对象内容为当前选择状态
        HashMap<String, String> map = activity.shownContacts.get(position);
        // position indexes shownContacts, so adapter rows must follow the same order. The flag is
        // stored as "true" or "false", matching what getCheckedContacts compares.
        map.put("cBox", String.valueOf(holder.checkBox.isChecked()));

        // 更新选择数量显示
        activity.updateSubmitLabel();
    }

}
