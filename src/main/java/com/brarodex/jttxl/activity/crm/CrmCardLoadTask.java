/*
 * Loads the contact card list through RemoteDataUpdate in the background while the fragment shows
 * its loading bar and hides the letter overlay. onPostExecute and onCancelled both restore these
 * two views first, so the overlay returns even on error or cancellation. An empty result sends
 * MSG_DATA_CHANGED to the fragment's handler. Other text is shown in a dialog, and
 * "___errorCode:99" shows the account-disabled dialog instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 名片联系人加载任务
 */
public class CrmCardLoadTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

    public CrmCardLoadTask(CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... strings) {
        String res = RemoteDataUpdate.getInstance()
                .getCrmCardList(fragment.context);// 加载人脉名片列表
        return res;
    }

    @Override
    protected void onCancelled() {
        // Undoes onPreExecute so a cancelled load does not leave the loading bar on screen.
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.letterOverlay.setVisibility(View.VISIBLE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        // Restored before the early return below, so the disabled-account path also hides the bar.
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.letterOverlay.setVisibility(View.VISIBLE);
        try {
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
                //加载成功、则刷新视图
                fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_DATA_CHANGED);
            }
        } catch (Exception e) {
            Log.e(fragment.logTag, "UpdateCrmCardDataTask", e);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Hides the letter overlay while loading; both end paths show it again.
        fragment.loadingBar.setVisibility(View.VISIBLE);//显示加载提示
        fragment.letterOverlay.setVisibility(View.GONE);
        super.onPreExecute();
    }

}
