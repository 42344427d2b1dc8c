/*
 * Places a call straight to the row's number when the call button is tapped, by starting an
 * ACTION_CALL intent with a tel: URI from the adapter's context.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    CallClickListener(DialAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:" + mobile);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        adapter.context.startActivity(intent);
    }
}
