package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.view.View;

class CallHistoryClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    CallHistoryClickListener(DialAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CallHistoryActivity.class);
        intent.putExtra("mobile", mobile);
        // The name comes from the adapter's latest lookups, card first. It stays empty only when
        // both lookups returned null, and a missing key gives a null extra.
        String userName = "";
        if(adapter.cardInfo != null) {
            userName = adapter.cardInfo.get("card_name");
        }else if(adapter.contactInfo!=null){
            userName = adapter.contactInfo.get("display_name");
        }
        intent.putExtra("name", userName);
        adapter.context.startActivity(intent);
    }
}
