package com.brarodex.jttxl.activity.sms;

import android.view.View;

import com.brarodex.app.jttxl.R;

class NewMessageClickListener implements View.OnClickListener {
    final NewMessageActivity activity;

    NewMessageClickListener(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void onClick(View v) {
        // Add-recipient reveals the recipient area and input, hides the add button and focuses the
        // input. The right button sends, the left opens the template menu, and any other id does
        // nothing.
        switch (v.getId()) {
        case R.id.m3_15_btnAddRecipient: {
            activity.recipientScroll.setVisibility(View.VISIBLE);
            activity.recipientInput.setVisibility(View.VISIBLE);
            activity.addRecipientLayout.setVisibility(View.GONE);
            activity.recipientInput.requestFocus();
            break;
        }
        case R.id.m3_15_btnRight:// 发送短信
            activity.sendMessages();
            break;
        case R.id.m3_15_btnLeft:// 选择短信模板
            activity.showPopupMenu();
            break;
        }
    }
}
