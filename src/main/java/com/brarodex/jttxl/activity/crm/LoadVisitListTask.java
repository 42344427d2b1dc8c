/*
 * Loads visit records of link type "0" from the card cache into the fragment's datas on a
 * background thread. It then shows the full list on the UI thread and clears the keyword box.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

/**
 * 加载拜访记录列表的异步任务类 <br/>
 *
 */
class LoadVisitListTask extends AsyncTask
{
	final MyVisitFragment fragment;
	
	LoadVisitListTask(MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	protected String loadVisitList(String... params)
	{
		fragment.datas = CrmCardCache.loadVisitsByLinkType(fragment.context, "0");
		
		return "";
	}
	
	protected void onVisitListLoaded(String result)
	{
    	// The adapter reads items, so pointing it at datas shows every loaded record, unfiltered.
    	fragment.items = fragment.datas;
    	
		fragment.adapter.notifyDataSetChanged();
		// Setting the text notifies any attached TextWatcher, so a filter pass can follow the
		// reload.
		fragment.etKeyword.setText("");
		
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return loadVisitList((String[]) params);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onVisitListLoaded((String) result);
	}
}
