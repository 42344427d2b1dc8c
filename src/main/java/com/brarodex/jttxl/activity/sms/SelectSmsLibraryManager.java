/*
 * Backs SelectSmsLibraryActivity with SMS templates. queryByType reads templates for one type from
 * the local tb_sms_store table, and loadLibraryInfo refreshes that table from the network on a
 * background thread. When requested, a cancelable progress dialog is shown first; the handler
 * closes it later by reading progressDialog and activity from here.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;

import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：短信库内容信息管理
 */
public class SelectSmsLibraryManager {
	private DatabaseHelper dbHelper;
	private String tag="SmsLibraryInfoListManager";
	ProgressDialog progressDialog;
	SelectSmsLibraryActivity activity;
	/**
	 * 构造方法
	 * @param context
	 */
	public SelectSmsLibraryManager(SelectSmsLibraryActivity context) {
		this.activity = context;
		dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * 根据短信息节点类型id查询该节点下短信息内容信息
	 * @param typeId 短信息节点类型id
	 * @return ArrayList<HashMap<String, String>>
	 */
	public ArrayList<HashMap<String, String>> queryByType(int typeId){
		// If the query throws, the trace is printed and the empty list created here is returned.
		// For typeId 5 the bound parameter is "5", and rows come back sorted by sms_order.
		ArrayList<HashMap<String, String>> smsList=new ArrayList<HashMap<String, String>>();
		try{
			String sql="SELECT * FROM tb_sms_store WHERE sms_type=? ORDER BY sms_order ASC";
			String [] params={String.valueOf(typeId)};
			smsList=dbHelper.queryList(sql, params);
			}catch(Exception e){
				e.printStackTrace();
			}
		return smsList;
	}
	public void loadLibraryInfo(boolean showDialog, int typeId) {
    	if(showDialog){
	    	progressDialog=new SelectSmsLibraryProgressDialog(this, activity);
	    	// showProgress returns the dialog to keep, so the field is reassigned before
	    	// setCancelable is applied.
	    	progressDialog=UiUtils.showProgress(progressDialog, "更新中，请稍侯...");
			progressDialog.setCancelable(true);
    	}
        new SelectSmsLibraryLoadThread(this, typeId, showDialog).start();
	}
}
