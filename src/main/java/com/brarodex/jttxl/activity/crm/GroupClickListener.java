/*
 * On a tap, makes the bound group the fragment's selected group and selection key, then sends
 * MSG_DATA_CHANGED to the fragment's handler.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class GroupClickListener implements View.OnClickListener{
    
    private final CardGroup group;
    final CardGroupAdapter adapter;
    
    GroupClickListener(CardGroupAdapter adapter, CardGroup group)
    {
        this.adapter = adapter;
        this.group = group;
    }
    
    @Override
    public void onClick(View v) {
        
        adapter.fragment.selectedGroup = this.group;
        // selectedKey is the value CardGroupAdapter compares with each group id to choose the
        // highlighted label.
        adapter.fragment.selectedKey = adapter.fragment.selectedGroup.id;
        adapter.fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_DATA_CHANGED);
    }
    
}
