/*
 * Turns the choice picked from a popup list into a DeleteCardTask run: "删除名片" deletes a card and
 * "删除分组" deletes a group, each by the item's id.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

/**
 * 删除名片或分组的处理事件类
 */
class DeleteActionListener implements OnItemSelectListener {

    final CardHolderActivity activity;

    DeleteActionListener(CardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int postion, String name, Object id) {
        // The arguments are a type code, C for a card or Z for a group, then the id and an empty
        // third value; any other label does nothing.
        if ("删除名片".equals(name)) {
            //点击删除名片
            new DeleteCardTask(activity).execute(new String[]{"C", id.toString(), ""});
        } else if ("删除分组".equals(name)) {
            //点击删除名片组
            new DeleteCardTask(activity).execute(new String[]{"Z", id.toString(), ""});
        }
    }

}
