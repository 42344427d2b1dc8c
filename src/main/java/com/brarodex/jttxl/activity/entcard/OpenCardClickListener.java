/*
 * Opens CardInfoActivity for the card at the captured position and passes its map as the
 * "cardInfoMap" extra. The position is looked up in contactMaps only at tap time, so it indexes
 * whichever list the fragment holds then.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/** Opens a card detail view when its avatar is tapped. */
class OpenCardClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    private final int position;

    OpenCardClickListener(CardListAdapter adapter, int positionArg) {
        this.adapter = adapter;
        this.position = positionArg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.activity, CardInfoActivity.class);
        intent.putExtra("cardInfoMap", (Serializable) adapter.fragment.contactMaps.get(position));
        adapter.fragment.startActivity(intent);
    }
}
