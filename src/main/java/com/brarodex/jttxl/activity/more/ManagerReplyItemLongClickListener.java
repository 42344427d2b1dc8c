/*
 * Copies the reply_info text of a long-pressed row in the manager reply list to the clipboard and
 * confirms with a short toast.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

class ManagerReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	// 外部类指针
    final QuestionInfoActivity activity;

	ManagerReplyItemLongClickListener(QuestionInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// Expects each adapter item to be a HashMap carrying a "reply_info" string.
		HashMap replyItem = (HashMap) activity.managerReplyAdapter.getItem(pos);
		String replyInfo = (String) replyItem.get("reply_info");
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(replyInfo); 
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
