/*
 * Copies the reply_info text of a long-pressed row in the reply list to the clipboard and confirms
 * with a toast.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    // 外部类指针
    final QuestionInfoActivity activity;

    ReplyItemLongClickListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int pos, long id) {
        HashMap replyItem = (HashMap) activity.replyAdapter.getItem(pos);
        String replyInfo = (String) replyItem.get("reply_info");
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(replyInfo);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press.
        return true;
    }
}
