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
        // input. The send button sends, the more button opens the group menu, and any other id
        // does nothing.
        switch (v.getId()) {
        case R.id.add_recipient_layout: {
            activity.recipientScroll.setVisibility(View.VISIBLE);
            activity.recipientInput.setVisibility(View.VISIBLE);
            activity.addRecipientLayout.setVisibility(View.GONE);
            activity.recipientInput.requestFocus();
            break;
        }
        case R.id.sms_all_template_button:// 发送短信
            activity.sendMessages();
            break;
        case R.id.more_button:// 分组菜单
            activity.showPopupMenu();
            break;
        }
    }
}
