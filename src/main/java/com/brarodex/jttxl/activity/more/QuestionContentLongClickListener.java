/*
 * Copies the question text to the clipboard on a long press, or warns when there is nothing to
 * copy.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.util.CommonUtils;

class QuestionContentLongClickListener implements View.OnLongClickListener {
    // 外部类指针
    final QuestionInfoActivity activity;

    QuestionContentLongClickListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The emptiness test trims the text, so text of only spaces counts as empty, but the copy
        // below uses the untrimmed text.
        if ("".equals(CommonUtils.trimOrEmpty(activity.contentView.getText().toString()))) {
            Toast.makeText(activity, "没有可复制的内容！", Toast.LENGTH_SHORT).show();
        } else {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) activity.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(activity.contentView.getText().toString());
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        }
        // Both branches return true, so the long press is always consumed.
        return true;
    }
}
