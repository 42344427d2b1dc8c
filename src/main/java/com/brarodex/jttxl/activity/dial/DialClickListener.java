/*
 * Places a call to the captured number with ACTION_CALL when tapped; DialAdapter attaches it to
 * each row's smsButton.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final String mobile;

    DialClickListener(DialAdapter adapter, String mobile) {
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
