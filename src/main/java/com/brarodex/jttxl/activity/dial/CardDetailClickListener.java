/*
 * Opens CardInfoActivity for a dial row whose number matched a card, passing the card lookup map
 * as the cardInfoMap extra.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.app.jttxl.common.EntCardCache;

class CardDetailClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    CardDetailClickListener(DialAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CardInfoActivity.class);
        // The cache is queried again at click time, so the extra holds the current entry for this
        // number, not the one seen when the row was bound.
        intent.putExtra("cardInfoMap", EntCardCache.findEntCardByMobile(adapter.context,mobile));
        adapter.context.startActivity(intent);
    }
}
