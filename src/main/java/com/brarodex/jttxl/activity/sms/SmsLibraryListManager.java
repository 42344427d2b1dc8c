/*
 * Backs SmsLibraryListActivity with SMS library types. queryAll reads them from the local
 * tb_sms_type table, and loadLibraryList syncs them from the network on a background thread. The
 * handler closes the optional progress dialog and re-reads the table, using the progressDialog and
 * activity fields kept here.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;

import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：短信库类型信息管理
 */
public class SmsLibraryListManager {
	private DatabaseHelper dbHelper;
	private String tag="SmsLibraryListManager";
	ProgressDialog progressDialog;
	SmsLibraryListActivity activity;
	/**
	 * 构造方法
	 * @param context
	 */
	public SmsLibraryListManager(SmsLibraryListActivity context) {
		dbHelper = new DatabaseHelper(context);
		this.activity = context;
	}
	
	/**
	 * 查询所有短信库类型信息
	 * @return ArrayList<HashMap<String, String>>
	 */
	public ArrayList<HashMap<String, String>> queryAll(){
		// If the query throws, the trace is printed and this empty list is returned. Rows are
		// sorted by sms_type_order, with no parameters bound.
		ArrayList<HashMap<String, String>> groups=new ArrayList<HashMap<String, String>>();
		try{
			String sql="SELECT * FROM tb_sms_type ORDER BY sms_type_order ASC";
			String [] params={};
			groups=dbHelper.queryList(sql, params);
			}catch(Exception e){
				e.printStackTrace();
			}
		return groups;
	}

	public void loadLibraryList(boolean showDialog) {
    	if(showDialog){
	    	// The dialog is built on the parent activity's context, so this path expects the
	    	// activity to be hosted in a parent; getParent returns null otherwise.
	    	progressDialog=new SmsLibraryListProgressDialog(this, activity.getParent());
	    	progressDialog=UiUtils.showProgress(progressDialog, "更新中，请稍侯...");
			progressDialog.setCancelable(true);
    	}
        new SmsLibraryListLoadThread(this, showDialog).start();
	}
	
}
