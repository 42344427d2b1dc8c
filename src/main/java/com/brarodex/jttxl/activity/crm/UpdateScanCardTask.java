/*
 * Processes a list of scanned-card maps on a background thread. Each card with audit "1" is sent
 * to the remote service with operation "D", and any other card yields a fixed message saying the
 * photo is blurred or is not a card. On the UI thread, the error code opens the account-disabled
 * dialog and a non-empty message is shown in a dialog. An empty result reopens
 * ScanCardMainActivity.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateScanCardTask extends AsyncTask<ArrayList<HashMap<String, String>>, Integer, String> {

    final CardHolderFragment fragment;

    public UpdateScanCardTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String updateScanCards(ArrayList<HashMap<String, String>>... params) {
        ArrayList<HashMap<String, String>> ha = params[0];

        String result = "";
        // A null or empty list returns a failure message at once, without contacting the service.
        if (ha != null && ha.size() > 0) {
            for (HashMap<String, String> ht : ha) {
                Log.e("====多张===", "name:" + ht.get("crm_card_chn_name") + "==scanCardID:" + ht.get("scan_card_id"));

                String cardResult;
                if ("1".equals(ht.get("audit").toString())) {
                    // 删除扫描名片信息
                    cardResult = RemoteDataUpdate.getInstance().updateScanCard(fragment.context, ht, "D");
                }
                else {
                    cardResult = "此名片拍摄模糊，或者拍摄的不是名片。";
                }
                // Every card is processed, but only the first non-empty outcome is kept. With
                // outcomes "", "fail A" and "fail B", the task returns "fail A"; it returns ""
                // only when every card succeeded.
                if (result == null || result.length() == 0) {
                    result = cardResult;
                }
            }
        }
        else {
            return "获取扫描名片信息失败！";
        }

        return result;
    }

    protected void finishUpdate(String aResult) {
        String result = aResult;
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
                return;
            }

            if (result.length() > 0) {
                MessageDialog.create2(fragment.activity)
                        .setTitle("提示")
                        .setMessage(result)
                        .setPositiveButton("确定", null)
                        .show();
            }
            else {
                Intent intent = new Intent(fragment.activity, ScanCardMainActivity.class);
                // CLEAR_TOP closes the activities above an existing ScanCardMainActivity in the
                // task instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
            }
        }
        catch (Exception e) {
            Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);
        }

        super.onPostExecute(aResult);
    }

    @Override
    protected String doInBackground(ArrayList<HashMap<String, String>>... params) {
        return updateScanCards(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        finishUpdate(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
