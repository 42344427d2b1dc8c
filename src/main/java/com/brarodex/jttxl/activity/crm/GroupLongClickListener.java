/*
 * On a long press, records the group as selected. For the group named "全部" it refuses deletion
 * with a message. For any other group it shows a one-item popup offering "删除分组", with the group's
 * id as the item's code. The popup is created once per fragment and reused, and the fragment's
 * uploadListener handles the choice.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

class GroupLongClickListener implements View.OnLongClickListener{
    
    private final CardGroup group;
    final CardGroupAdapter adapter;
    
    GroupLongClickListener(CardGroupAdapter adapter, CardGroup group)
    {
        this.adapter = adapter;
        this.group = group;
    }
    
    @Override
    public boolean onLongClick(View v) {
        
        adapter.fragment.selectedGroup = this.group;
        //显示删除组选择界面
        if("全部".equals(adapter.fragment.selectedGroup.name)){
            MessageDialog.create2(adapter.fragment.activity)
                    .setTitle("提示").setMessage("该组不能删除！")
                    .setPositiveButton("确定", null).show();
        }else{
            
            String[] sellistData = new String[]{ "删除分组" };
            Object[] codeData = new Object[]{ adapter.fragment.selectedGroup.id };
            // Created lazily and then reused, so the select listener is attached only once.
            if(adapter.fragment.uploadListenerView == null){
                adapter.fragment.uploadListenerView = new ListPopup(adapter.fragment.activity);
                adapter.fragment.uploadListenerView.setItemSelectListener(adapter.fragment.uploadListener);
            }
            adapter.fragment.uploadListenerView.setTitle(adapter.fragment.selectedGroup.name);
            // Items and codes are matched by index, so the single label pairs with the single
            // group id.
            adapter.fragment.uploadListenerView.setItems(sellistData, null,
                    codeData);
            adapter.fragment.uploadListenerView.show();
        }
        
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
    
}
