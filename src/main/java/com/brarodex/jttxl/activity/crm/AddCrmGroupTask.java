/*
 * Creates a new card group on the server off the UI thread and reports the outcome back to the
 * fragment. onPreExecute shows the fragment's shared progress dialog. doInBackground sends the
 * first string as the group name to RemoteDataUpdate.operateCardGroup, with an empty id and
 * operation "A". onPostExecute passes the reply to handleResult, where an empty reply means
 * success and posts three group-change messages to the fragment's uiHandler, and any other reply
 * is shown in a dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

//追加名片组
public class AddCrmGroupTask extends AsyncTask {

	final CardHolderFragment fragment;

	public AddCrmGroupTask(CardHolderFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	protected String addGroupRequest(String... keywords) {
		
		String newGroupName=keywords[0];
		
		String resultMessage=RemoteDataUpdate.getInstance().operateCardGroup(fragment.context,"",newGroupName, "A");//追加
		return resultMessage;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because callers pass a String[] to execute, which Java hands on as the
		// varargs array itself.
		return addGroupRequest((String[])params);
	}

	//根据请求结果进行相应操作,成功返回空，否则返回异常消息
	protected void handleResult(String resultMessage) {

		// A null reply throws at length() and is only logged by the catch below.
		try {
				fragment.scanProgressDialog.cancel();
				
				if("___errorCode:99".equals(resultMessage)){
					
					LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
					
					return;
				}
				if(resultMessage.length()>0){//返回了错误消息
					MessageDialog.create2(fragment.activity).setTitle("提示").setMessage(resultMessage)
					.setPositiveButton("确定", null).show();
				}else{
					
					fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_DATA_CHANGED);
					fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_NAME_CHANGED);
					fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_COUNT_CHANGED);
				}
		} catch (Exception e) {
			
			Log.e(fragment.logTag, "AddCrmCardZuTask", e);
		}

		super.onPostExecute(resultMessage);
	}

	@Override
	protected void onCancelled() {
		//取消弹出框
		fragment.scanProgressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		fragment.scanProgressDialog.setMessage("创建中，请稍候...");
		fragment.scanProgressDialog.show();
		super.onPreExecute();
	}
}
