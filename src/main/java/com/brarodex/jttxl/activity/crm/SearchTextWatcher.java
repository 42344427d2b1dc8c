/*
 * Watches search text changes for the visit fragment. Only the first change while selectedIndex is
 * 0 starts a SearchColleagueTask; later changes just raise the counter.
 */
package com.brarodex.jttxl.activity.crm;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher{

	final ColleagueVisitFragment fragment;

	SearchTextWatcher(ColleagueVisitFragment fragment){
		this.fragment = fragment;
	}

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //首次变化时启动搜索，之后只计数
        if(fragment.selectedIndex == 0){
            fragment.selectedIndex = 1;
            new SearchColleagueTask(fragment).execute(new String[]{""});
        }else{
        	fragment.selectedIndex ++;
        }
    }
}
