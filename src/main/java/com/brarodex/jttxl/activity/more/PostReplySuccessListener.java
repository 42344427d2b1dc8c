/*
 * OK button of the success dialog after a reply post: it clears the input, hides the keyboard and
 * reloads the reply list.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class PostReplySuccessListener implements DialogInterface.OnClickListener {
    // 外部类指针
    final PostReplyCallback adapter;

    PostReplySuccessListener(PostReplyCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        // 成功后，清空文本框，关闭输入法
        adapter.activity.replyInput.setText("");
        // The manager comes from a static field of QuestionInfoActivity; if that field is null,
        // the next line throws NullPointerException.
        InputMethodManager imm = QuestionInfoActivity.inputMethodManager;
        imm.hideSoftInputFromWindow(adapter.activity.replyInput.getWindowToken(), 0);
        // 加载最新的回复信息到界面
        new ReplyListTask(adapter.activity).execute(new String[]{""});
    }
}
