package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 在过滤拜访记录时使用的异步任务类 <br/>
 *
 */
class FilterVisitTask extends AsyncTask
{
	final MyVisitFragment fragment;
	ArrayList<HashMap<String, String>> found;
	ArrayList<String> weights;

	/** The filter text, read on the UI thread before the task runs. */
	private String searchText;
	
	FilterVisitTask(MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		searchText = fragment.etKeyword.getText().toString();
	}

	protected String filterVisits(String... params)
	{
		// Trimmed and lowercased. An empty filter shows the whole loaded list.
		String filterText = CommonUtils.trimOrEmpty(searchText).toLowerCase();

		if (filterText.length() == 0)
		{
			found = fragment.datas;
		}
		else
		{
			int weight = 0;
			ArrayList<HashMap<String, String>> searchedItems = new ArrayList<HashMap<String, String>>();
			weights = new ArrayList<String>();
	
			// Each record is added at most once. The first field that matches sets its weight, and
			// continue skips the rest.
			for(HashMap<String, String> map : fragment.datas)
			{
		    	//按匹配权重匹配
	    		//姓名
				weight = CommonUtils.trimOrEmpty(map.get("visit_custom_name"))
					.toLowerCase()
					.indexOf(filterText);
				
	    		if (weight > -1)
				{
					// The weight is the match offset. Short pinyin adds 100 and full pinyin adds
					// 200, so a name match at 3 (weight 3) sorts before a full-pinyin match at 0
					// (weight 200). It is put on the map on the UI thread, in onFilterDone.
					weights.add(String.valueOf(weight));
					searchedItems.add(map);
					continue;
				}
				
	    		//拼音简拼
				weight = CommonUtils.trimOrEmpty(map.get("crm_card_name_PY_J"))
					.toLowerCase()
					.indexOf(filterText);
				
	    		if (weight > -1)
				{
					weights.add(String.valueOf(weight + 100));
					searchedItems.add(map);
					continue;
				}

	    		//拼音全拼
				weight = CommonUtils.trimOrEmpty(map.get("crm_card_name_PY_Q"))
					.toLowerCase()
					.indexOf(filterText);
				
	    		if (weight > -1)
				{
					weights.add(String.valueOf(weight + 200));
					searchedItems.add(map);
					continue;
				}
	    		
				weight = CommonUtils.trimOrEmpty(map.get("visit_custom_company"))
				.toLowerCase()
				.indexOf(filterText);

				if (weight > -1)
				{
					weights.add(String.valueOf(weight ));
					searchedItems.add(map);
					continue;
				}
				
				weight = CommonUtils.trimOrEmpty(map.get("visit_custom_duty"))
				.toLowerCase()
				.indexOf(filterText);

				if (weight > -1)
				{
					weights.add(String.valueOf(weight ));
					searchedItems.add(map);
					continue;
				}
				
				weight = CommonUtils.trimOrEmpty(map.get("visit_custom_mobile"))
					.toLowerCase()
					.indexOf(filterText);
				
				if (weight > -1)
				{
					weights.add(String.valueOf(weight ));
					searchedItems.add(map);
				}
			}
			
			found = searchedItems;
		}
		
		// Returned so the adapter can highlight this text.
		return filterText;
	}
	
	protected void onFilterDone(String filterText)
	{
		if (weights != null)
		{
			for (int i = 0; i < found.size(); i++)
			{
				found.get(i).put("weight", weights.get(i));
			}
			// Sorts by ascending weight. Collections.sort is stable, so equal weights keep their
			// load order.
			if (found.size() > 0)
			{
		    	//将权重值转换为int之后进行排序(权重值越小越排在前面)
				Collections.sort(found, new WeightComparator3(fragment));
			}
		}
		// The list the adapter shows changes here, on the UI thread, where it is notified.
		fragment.items = found;
		// A value above 1 means the text changed during this run, so filtering runs once more with
		// the latest text. Otherwise 0 marks the filter as idle.
		if (fragment.pageIndex > 1)
		{
			fragment.pageIndex = 1;
			new FilterVisitTask(fragment).execute(new String[] {""});
		}
		else
		{
			fragment.pageIndex = 0;
		}
		
		fragment.adapter.setFilter(filterText);
    	fragment.adapter.notifyDataSetChanged();
		
		super.onPostExecute(filterText);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return filterVisits((String[]) params);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onFilterDone((String) result);
	}
}
