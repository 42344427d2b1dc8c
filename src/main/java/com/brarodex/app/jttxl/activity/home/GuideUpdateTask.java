/*
 * Refreshes the app's cached server data for GuideActivity in one background pass, with no
 * progress UI. doInBackground runs seven RemoteDataUpdate calls one after another on the worker
 * thread and logs each completion. onPostExecute reacts only to the account-disabled code.
 * Progress callbacks pass straight through to AsyncTask's defaults.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class GuideUpdateTask extends AsyncTask<String, Integer, String> {
    final GuideActivity activity;
    // 后台依次更新各项数据
    protected String updateAllData(String... params){
		// The calls run in the order listed, each with GuideActivity's context; an exception from
		// any of them ends the pass and skips the calls after it.
		RemoteDataUpdate.getInstance().refreshUserInfo(this.activity.context);
		Log.i("====", "更新用户数据 完成");
		RemoteDataUpdate.getInstance().getNoticeNew(this.activity.context);
        Log.i("====", "更新公告数据 完成");
        RemoteDataUpdate.getInstance().updateSystemAd(this.activity.context);
        Log.i("====", "更新广告数据 完成");
        RemoteDataUpdate.getInstance().updateEntTxl(this.activity.context);
        Log.i("====", "更新通信录数据 完成");
        RemoteDataUpdate.getInstance().getCrmCardList(this.activity.context);
        Log.i("====", "更新客户名片数据 完成");
        RemoteDataUpdate.getInstance().updateScanCardList(this.activity.context);
        Log.i("====", "更新扫描名片数据 完成");
        RemoteDataUpdate.getInstance().getVisitRecordList(this.activity.context);
        Log.i("====", "更新拜访记录数据 完成");
        return "";
    }

    GuideUpdateTask(GuideActivity activity){
        super();
        this.activity = activity;
    }

    // 方法体执行完毕后执行此方法
    protected void showSyncResult(String result){
		super.onPostExecute(result);
		try{
	        // Error code 99 opens the account-disabled prompt on GuideActivity's activity; any
	        // exception raised here is printed rather than thrown.
	        if("___errorCode:99".equals(result)){
	        	LocalDataInitializer.showAccountDisabled(this.activity.activity);
	        }else{
	        	super.onPostExecute(result);
	        }
		}catch(Exception ex){
			ex.printStackTrace();
		}
    }

    protected void updateProgress(Integer... progress){
        // 更新进度，每当后台运行publishProgress(Progress...)更新时执行此方法
        super.onProgressUpdate(progress);
    }

    @Override
    protected String doInBackground(String... params) {
        return updateAllData(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showSyncResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
