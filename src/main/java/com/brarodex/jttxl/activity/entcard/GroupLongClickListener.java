/*
 * On a long press of any group row whose zuId is not "-1", shows a titled popup with two bulk-SMS
 * choices (short numbers, long numbers) and passes the chosen item to GroupSmsDispatcher along
 * with this group. For zuId "-1" it returns false, so the long press is not consumed.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

import com.brarodex.app.jttxl.widget.ListPopup;

class GroupLongClickListener implements View.OnLongClickListener {
    final GroupListAdapter adapter;
    private final GroupItem entry;

    GroupLongClickListener(GroupListAdapter adapter, GroupItem entryArg) {
        this.adapter = adapter;
        this.entry = entryArg;
    }
    @Override
    public boolean onLongClick(View view) {
        if (!"-1".equals(entry.zuId)) {
            String[] menu = new String[]{"短号码群发", "长号码群发"};
            ListPopup popup = new ListPopup(adapter.fragment.activity);
            popup.setItems(menu, null);
            popup.setTitle("操作");
            popup.setWidth(200);
            popup.setItemSelectListener(new GroupSmsDispatcher(this, entry));
            popup.show();
            return true;
        }
        return false;
    }

}
