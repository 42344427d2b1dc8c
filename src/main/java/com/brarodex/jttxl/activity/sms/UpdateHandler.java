/*
 * Handles messages for the delete-member screen. Message code 1 turns the index on, rebuilds the
 * letter index and shows the letter bar, and every other code is ignored.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

// 更新界面
class UpdateHandler extends Handler {
    final DivideGroupDelMemberActivity activity;

    UpdateHandler(final DivideGroupDelMemberActivity divideGroupDelMemberActivity) {
        activity = divideGroupDelMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.showIndex = true;
            activity.buildLetterIndex();
            activity.showLetterBar();
            break;
        default:
            break;
        }
    }
  };
