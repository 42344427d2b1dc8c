/*
 * Opens CardInfoActivity for a row whose number matched a phone contact but no card.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.app.jttxl.common.ContactHelper;

class LocalCardDetailClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    LocalCardDetailClickListener(DialAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CardInfoActivity.class);
        // The contact map is looked up again at click time and passed under the same cardInfoMap
        // key that card rows use.
        intent.putExtra("cardInfoMap", ContactHelper.getContactByNumber(adapter.context, mobile));
        adapter.context.startActivity(intent);
    }
}
