/*
 * Saves each edit as the fragment's keyword and makes sure one search task is running. Edits made
 * during a run only raise the pending count, and SearchTask turns that count into one follow-up
 * search.
 */
package com.brarodex.a.jttxl.activity.find;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final FindFragment fragment;
	SearchTextWatcher(FindFragment fragment) { this.fragment = fragment; }

	@Override
	public void afterTextChanged(Editable s) { 
    String keyword = s.toString();
    
    this.fragment.keyword = keyword;
    // Zero means no task is running, so one is started; otherwise the running task will start one
    // follow-up search when it finishes.
    if (this.fragment.pendingSearches == 0) {
    	this.fragment.pendingSearches = 1;
    	new SearchTask(this.fragment).execute(new String[] { "" });
    } else {
    	this.fragment.pendingSearches += 1;
    }
  }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
