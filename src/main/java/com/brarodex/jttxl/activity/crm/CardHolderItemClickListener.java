/*
 * Item-click handler for the card holder list: it stores the tapped row's map in the activity's
 * sectionLookup and opens CrmCardInfoActivity with that map as the "cardInfoMap" extra.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CardHolderItemClickListener implements AdapterView.OnItemClickListener {
    final CardHolderActivity activity;

    CardHolderItemClickListener(CardHolderActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The adapter item at the tapped position is cast to HashMap, so an item of any other type
        // throws ClassCastException here.
        this.activity.sectionLookup = ((HashMap) this.activity.sectionAdapter.getItem(position));
        Intent intent = new Intent(this.activity.context, CrmCardInfoActivity.class);
        intent.putExtra("cardInfoMap", this.activity.sectionLookup);
        this.activity.startActivity(intent);
        return;
    }
}
