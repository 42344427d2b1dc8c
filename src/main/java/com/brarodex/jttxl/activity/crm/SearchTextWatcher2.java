package com.brarodex.jttxl.activity.crm;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

	final SelectByCrmCardActivity activity;
	
	SearchTextWatcher2(SelectByCrmCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the first change starts SearchCardsTask2, with an empty argument. Later changes
		// just raise searchCount while it stays nonzero.
		if (activity.searchCount == 0) {
			activity.searchCount = 1;
			new SearchCardsTask2(activity).execute(new String[] { "" });
		} else {
			activity.searchCount++;
		}
	}
	
}
