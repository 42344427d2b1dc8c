/*
 * Searches the adapter's source contacts on the filter's worker thread and returns a weighted
 * result for the adapter to show. For each row it takes a name and a number, which depend on
 * whether the row is an enterprise ("E") row. It tries the name, short pinyin, full pinyin and
 * number in that order, and tags the first hit with a weight. publishResults then sorts the result
 * with WeightComparator, hands the query to the adapter for highlighting and signals the handler.
 * The query field carries the text from filtering to publishing.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.Filter;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class ContactFilter extends Filter{
	final ContactSearchAdapter adapter;
	
	private String query = "";
	
	ContactFilter(ContactSearchAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence fitler) {
		query = fitler == null ? "" : fitler.toString();
		String lowQuery = query.toLowerCase();
		FilterResults results = new FilterResults();
		
		ArrayList<HashMap<String,String>> target = new ArrayList<HashMap<String,String>>();
		
		// A null or empty query returns an empty list, so publishResults sends message 11 and no
		// row is shown.
		if(fitler != null && !fitler.equals("")){
			if(adapter.sourceList != null && adapter.sourceList.size() != 0){
				for(int i=0;i<adapter.sourceList.size();i++){
					HashMap<String,String> map = adapter.sourceList.get(i);
					String py = CommonUtils.trimOrEmpty(map.get("py_j"));
					String py0 = CommonUtils.trimOrEmpty(map.get("py_q"));
					String numberStr = "";
					String numberStr2 = "";
					// Enterprise rows use card_name as the name. When is_show is "1" the number is
					// short_code alone; otherwise it is mobile, three spaces and short_code.
					if("E".equals(map.get("flag"))){
						if("1".equals(map.get("is_show"))){
							numberStr = CommonUtils.trimOrEmpty(map.get("short_code"));
						}else{
							numberStr = CommonUtils.trimOrEmpty(map.get("mobile"))+"   "+CommonUtils.trimOrEmpty(map.get("short_code"));
						}
						
						numberStr2 = CommonUtils.trimOrEmpty(map.get("card_name"));
					}else{
						numberStr = CommonUtils.trimOrEmpty(map.get("number"));
						numberStr2 = CommonUtils.trimOrEmpty(map.get("display_name"));
					}
					//按匹配字段给出权重:名称0起,简拼100起,全拼200起,号码300起
					int idx0 = numberStr2.toLowerCase().indexOf(lowQuery);
					// The weight is written into the source map itself, so the same map carries it
					// into displayList and getView. Example: query "li" against the name "Wang Li"
					// matches at index 5, giving weight 5. A match found only at index 0 of the
					// short pinyin gives 100.
					if(idx0 > -1){
						map.put("weight", String.valueOf(idx0));
						target.add(map);
					}else{
						int idx = py.toLowerCase().indexOf(lowQuery);
						if(idx > -1){
							map.put("weight", String.valueOf(100+idx));
							target.add(map);
						}else{
							int idx1 = py0.toLowerCase().indexOf(lowQuery);
							if(idx1 > -1){
								map.put("weight", String.valueOf(200+idx1));
								target.add(map);
							}else{
								int idx2 = numberStr.toLowerCase().indexOf(lowQuery);
								if(idx2 > -1){
									map.put("weight", String.valueOf(300+idx2));
									target.add(map);
								}
							}
						}
					}
					
				}
			}
			results.values = target;
			results.count = target.size();
			
		}else{
			results.values = target;
			results.count = target.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence filter, FilterResults result) {
		// publishResults runs on the UI thread, so the displayed list is swapped where the list
		// view reads it.
		adapter.displayList = (ArrayList<HashMap<String,String>>)result.values;
		
		Collections.sort(adapter.displayList,new WeightComparator());
		//记住当前filter,主要在adapter的getView方法中使用
		adapter.filterText = query;
		if(result.count > 0){
			adapter.notifyDataSetChanged();
			adapter.handler.sendEmptyMessage(10);
		}else{
			adapter.notifyDataSetInvalidated();
			adapter.handler.sendEmptyMessage(11);
		}
		
	}
}
