/*
 * Saves a scanned card through RemoteDataUpdate in the background and reacts on the main thread.
 * doInBackground chooses the path from op_type and audit and stores op_type in a field that
 * onPostExecute reads afterwards. An empty result counts as success: a new card ("A") sends
 * MSG_SORT_DATA to the fragment's handler, while an update restarts ScanCardMainActivity with
 * CLEAR_TOP. Any other text is shown in a dialog, and "___errorCode:99" shows the account-disabled
 * dialog instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

/**
 * 扫描名片保存任务
 */
public class ScanCardUpdateTask extends AsyncTask<HashMap<String, String>, Integer, String> {

    /**
     * Set in doInBackground and read in onPostExecute; it stays "" for a null or empty map, which
     * then takes the update branch only if the result were empty.
     */
    String opType = "";
    final CardHolderFragment fragment;

    public ScanCardUpdateTask(CardHolderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    protected String doInBackground(HashMap<String, String>... maps) {
        String res = "";
        HashMap<String, String> card = maps[0];
        if (card != null && card.size() > 0) {
            opType = CommonUtils.trimOrEmpty(card.get("op_type"));
            // "A" is checked first, so new cards are saved whatever audit holds; for other op
            // types, audit must be present or the lookup throws.
            if ("A".equals(opType)) {
                //新增
                res = RemoteDataUpdate.getInstance().
                        updateScanCard(fragment.context, card, opType);
            } else if ("1".equals(card.get("audit").toString())) {
                //更新, 且审核通过
                res = RemoteDataUpdate.getInstance().
                        updateScanCard(fragment.context, card, opType);
            } else {
                // Updates that are not approved are never sent; this text is shown in the dialog
                // instead.
                res = "此名片拍摄模糊，或者拍摄的不是名片。";
            }
        } else {
            res = "获取扫描名片信息失败！";
        }
        return res;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if("___errorCode:99".equals(result)){
                LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
                return;
            }
            if (result.length() > 0) {
                MessageDialog.create2(fragment.activity)
                        .setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", null).show();
            } else {
                if ("A".equals(opType)) {
                    //新增
                    fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_SORT_DATA);
                } else {
                    //更新
                    Intent intent = new Intent(fragment.activity, ScanCardMainActivity.class);
                    // CLEAR_TOP finishes the activities above an existing ScanCardMainActivity in
                    // the task instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
