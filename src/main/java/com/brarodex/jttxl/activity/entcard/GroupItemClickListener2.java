/*
 * When a contact row is tapped, stores that row's card map as the fragment's contactMap and opens
 * the CardActionHelper menu for it in the fragment's activity; getItem yields null for a position
 * outside the current list.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GroupItemClickListener2 implements AdapterView.OnItemClickListener {
    final GroupTxlFragment fragment;

    GroupItemClickListener2(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.contactMap = (HashMap) fragment.contactAdapter.getItem(position);
        new CardActionHelper(fragment.activity, fragment.contactMap).showMenu();
    }
}
