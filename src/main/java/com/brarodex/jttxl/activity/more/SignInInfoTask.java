/*
 * Asks the server for the user's sign-in status and shows or hides the fragment's avatarView to
 * match. fetchSignInStatus runs in the background and returns the server string unchanged.
 * applySignInStatus interprets that string on the UI thread.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

/**
 * 发送签到查询任务到服务端，接收服务端的返回信息。
 */
class SignInInfoTask extends AsyncTask<String, Void, String> {

    // 外部类指针
    final MorePageFragment fragment;

    SignInInfoTask(MorePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchSignInStatus(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applySignInStatus(result);
    }

    /**
     * 查询服务端签到情况。
     *
     * @param params 参数
     * @return 调用接口返回的结果字符串
     */
    protected String fetchSignInStatus(String... params) {
        // 调用接口，进行后台数据交换
        String result = RemoteDataUpdate.getInstance().checkSignIn(fragment.context);
        return result;
    }

    /**
     * 服务端返回结果后，更新签到状态。
     *
     * @param result 服务端返回的结果内容
     */
    protected void applySignInStatus(String result) {
        try {
            // 判断用户是否被禁用
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(fragment.activity);
                return;
            }
            // Only the exact text "已签到" hides the view; other non-empty text leaves it unchanged,
            // and an empty result shows it.
            if (result.length() > 0) {
                if ("已签到".equals(result)) {
                    // 已签到，隐藏该视图
                    fragment.avatarView.setVisibility(View.GONE);
                }
            } else {
                fragment.avatarView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Exceptions, such as a null result failing at length(), are logged and the view is
            // left as it was.
            Log.e("SignInMainActivity", "SignInInfoTask", e);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
