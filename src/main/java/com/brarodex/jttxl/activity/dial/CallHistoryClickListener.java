package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;

import java.util.HashMap;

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
        // The name of this row's number, card first. It stays empty only when both lookups return
        // null, and a missing key gives a null extra.
        HashMap<String, String> cardInfo = EntCardCache.findEntCardByMobile(adapter.context, mobile);
        HashMap<String, String> contactInfo = ContactHelper.getContactByNumber(adapter.context, mobile);
        String userName = "";
        if(cardInfo != null) {
            userName = cardInfo.get("card_name");
        }else if(contactInfo!=null){
            userName = contactInfo.get("display_name");
        }
        intent.putExtra("name", userName);
        adapter.context.startActivity(intent);
    }
}
