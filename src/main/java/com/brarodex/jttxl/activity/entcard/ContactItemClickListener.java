/*
 * Handles a row tap in the contact list by flipping that row's checkbox. It mirrors the new state
 * into both the row map's "cBox" entry and the activity's selectedCardIds, then has the activity
 * refresh its checked count.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class ContactItemClickListener implements OnItemClickListener {

    final SelectByGroupTxlActivity activity;

    ContactItemClickListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
            long id) {
        // Relies on the CardViewHolder2 tag set by ContactAdapter.getView; the index is used as-is
        // to reach displayList.
        CardViewHolder2 holder = (CardViewHolder2) view.getTag();
        holder.checkBox.toggle();
        ((HashMap<String, String>) activity.displayList.get(index)).put("cBox",
                String.valueOf(holder.checkBox.isChecked()));
        String cardId = ((HashMap<String, String>) activity.displayList.get(index)).get("card_id");
        if (holder.checkBox.isChecked()) {
            activity.selectedCardIds.add(cardId);
        } else {
            activity.selectedCardIds.remove(cardId);
        }
        // Runs after the id set changes so that the count reflects this tap.
        activity.refreshCheckedCount();
    }
}
