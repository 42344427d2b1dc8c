/*
 * Handles the server's answer to a posted reply on the question detail screen. Codes "98" and "99"
 * show the account-disabled notice. "0" shows a thank-you dialog whose OK button clears the input
 * and reloads the replies. Any other code shows the server's return_info in a dialog that only
 * closes.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.util.Log;

import cn.rpc.client.ApiResponse;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RequestCallback;

/**
 * 提交回复的接口回调。
 */
class PostReplyCallback implements RequestCallback {
    // 外部类指针
    final QuestionInfoActivity activity;

    PostReplyCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // On failure the error is only logged; no dialog is shown and the input keeps its text.
        Log.e("QuestionInfoActivity", "接口调用失败(SysProc.postReply)");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String resultCode = response.getString("return_code");
        String resultInfo = response.getString("return_info");
        if ("98".equals(resultCode) || "99".equals(resultCode)) {
            LocalDataInitializer.showAccountDisabled(activity);
        } else if ("0".equals(resultCode)) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("提交成功,感谢您的回复！")
                    .setPositiveButton("确定", new PostReplySuccessListener(this)).show();
        } else {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage(resultInfo)
                    .setPositiveButton("确定", new PostReplyFailListener(this)).show();
        }
    }
}
