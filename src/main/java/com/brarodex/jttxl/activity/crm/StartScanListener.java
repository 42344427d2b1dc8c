/*
 * On each click, runs a new UpdateScanCardTask3 with the single parameter "D", since an AsyncTask
 * runs only once.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

/**
 * 点击后启动UpdateScanCardTask3任务的事件处理类 <br/>
 *
 */
class StartScanListener implements View.OnClickListener
{
	final ScanCardInfoActivity activity;
	
	StartScanListener(ScanCardInfoActivity r_A)
	{
		activity = r_A;
	}
	
	@Override
	public void onClick(View v)
	{
		new UpdateScanCardTask3(activity).execute(new String[] {"D"});
	}
}
