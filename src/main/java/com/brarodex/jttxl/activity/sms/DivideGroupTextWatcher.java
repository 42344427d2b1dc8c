/*
 * Starts a member search when the filter text changes, using the activity's index field as a
 * shared counter.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class DivideGroupTextWatcher implements TextWatcher {
	final DivideGroupActivity activity;

	DivideGroupTextWatcher(DivideGroupActivity divideGroupActivity) {
		this.activity=divideGroupActivity;

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Only an edit seen while index is 0 launches SearchMembersTask2, with one empty-string
		// argument. Later edits only increment index, so no second task starts from here until
		// index is back at 0.
		if(activity.index==0){
			activity.index=1;
			new SearchMembersTask2(activity).execute(new String[]{""});
        }else{
        	activity.index++;
        			
        }
	}
	
}
