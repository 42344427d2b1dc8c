/*
 * Fetches the card group list through RemoteDataUpdate off the main thread and handles the outcome
 * on the main thread. An empty result string counts as success and sends three handler messages so
 * the fragment can update group data, names and counts. Any other text is shown in a dialog,
 * except the sentinel "___errorCode:99", which shows the account-disabled dialog instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 名片联系人分组加载任务
 */
public class CardGroupLoadTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

    public CardGroupLoadTask(CardHolderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    protected String doInBackground(String... strings) {
        // The returned string is read in onPostExecute as a status: empty means success, anything
        // else is message text for the user.
        String res = RemoteDataUpdate.getInstance()
                .getCardHolderZuList(fragment.context);// 加载名片分组列表
        return res;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // Checked before the length test so the sentinel never appears as a plain message.
            if("___errorCode:99".equals(result)){
                LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
                return;
            }
            // A null result throws here; the exception is caught and logged, and no dialog
            // appears.
            if (result.length() > 0) {
                MessageDialog.create2(fragment.activity)
                        .setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", null).show();
            } else {
                // Sent only when the result is empty; the three messages go out in this order.
                fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_DATA_CHANGED);
                fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_NAME_CHANGED);
                fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_COUNT_CHANGED);
            }
        } catch (Exception e) {
            Log.e(fragment.logTag, "UpdateCardZuTask", e);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
