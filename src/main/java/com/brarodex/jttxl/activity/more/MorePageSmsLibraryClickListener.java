/*
 * Opens the SMS library list screen from the more page. The intent uses the fragment's context
 * field and is started through the fragment itself.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.SmsLibraryListActivity;

class MorePageSmsLibraryClickListener implements View.OnClickListener {
    // 外部类指针
    final MorePageFragment fragment;

    MorePageSmsLibraryClickListener(MorePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, SmsLibraryListActivity.class);
        fragment.startActivity(intent);
    }
}
