/*
 * Sorts HashMap rows by their "feedback_id" value, read as an int, largest first. If an id does
 * not parse as an int, Integer.parseInt throws NumberFormatException.
 */
package com.brarodex.app.jttxl.common;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class FeedbackIdComparator implements Comparator{
	
	@Override
	public int compare(Object object1, Object object2){
		//实现排序规则,compare方法的返回值决定是升序还是降序   
		HashMap map1 = (HashMap)object1;
		HashMap map2 = (HashMap)object2;
		
		String fId1 = CommonUtils.trimOrEmpty((String)map1.get("feedback_id"));
		String fId2 = CommonUtils.trimOrEmpty((String)map2.get("feedback_id"));
		
		int fInt1 = Integer.parseInt(fId1);
		int fInt2 = Integer.parseInt(fId2);
		return (fInt1>fInt2 ? -1 : (fInt1<fInt2 ? 1 : 0));  
	};
	
}
