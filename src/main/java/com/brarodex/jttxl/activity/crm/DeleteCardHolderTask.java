/*
 * Deletes either a card folder or a single card through the remote service, hiding the list behind
 * a loading bar meanwhile. execute takes a mode and an id: mode "Z" deletes the folder with that
 * id, and any other mode deletes the card with that id. On success, the handler is asked to
 * refresh either the folder views or the card list and folder counts. Failures get the same
 * error-code and message-dialog handling as the other card tasks.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class DeleteCardHolderTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

    DeleteCardHolderTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set in the background step and read after it ends, so that finishDelete knows which refresh
     * messages to send.
     */
    String mode = "";
    String cardId = "";

    protected String deleteCard(String... params) {
        String rt = "";
        // Both params are required; passing fewer than two throws on the background thread.
        mode = params[0];
        cardId = params[1];
        if ("Z".equals(mode)) {
            // 删除名片夹
            rt = RemoteDataUpdate.getInstance().operateCardGroup(fragment.context, cardId, "", "D");
        }
        else {
            HashMap<String, String> ht = new HashMap<String, String>();
            ht.put("crm_card_id", cardId);
            // 删除名片
            rt = RemoteDataUpdate.getInstance().operateCrmCard(fragment.context, ht, "D");
        }

        return rt;
    }

    protected void finishDelete(String aResult) {
        // The loading bar is hidden before the result is checked, so the list returns even when an
        // error dialog appears.
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.listContainer.setVisibility(View.VISIBLE);

        String mask = aResult;
        try {
            if ("___errorCode:99".equals(mask)) {
                LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
                return;
            }

            if (mask.length() > 0) {
                MessageDialog.create2(fragment.activity)
                        .setTitle("提示")
                        .setMessage(mask)
                        .setPositiveButton("确定", null)
                        .show();
            }
            else {
                if ("Z".equals(mode)) {
                    // 名片夹刷新
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_DATA_CHANGED);
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_NAME_CHANGED);
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_COUNT_CHANGED);
                } else {
                    // 刷新名片列表
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_DATA_CHANGED);
                    // 刷新名片夹数量
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_COUNT_CHANGED);
                }
            }
        }
        catch (Exception e) {
            Log.e(fragment.logTag, "DelCardHolderZuOrCardTask", e);
        }
        super.onPostExecute(aResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return deleteCard(params);
    }

    @Override
    protected void onCancelled() {
        // Cancelling restores the list as well, because onPostExecute is not called for a
        // cancelled task.
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.listContainer.setVisibility(View.VISIBLE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String aResult) {
        finishDelete(aResult);
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.listContainer.setVisibility(View.GONE);
        super.onPreExecute();
    }

}
