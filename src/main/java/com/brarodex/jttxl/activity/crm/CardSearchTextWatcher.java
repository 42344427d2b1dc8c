/*
 * Starts a card search on a text change only while firstVisible is 0, setting it to 1. Later
 * changes only raise the counter, so edits add no new task until firstVisible is back at 0.
 */
package com.brarodex.jttxl.activity.crm;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索名片关键字的内容监听
 *
 */
class CardSearchTextWatcher implements TextWatcher{
	
	final CardHolderFragment fragment;
	
	CardSearchTextWatcher(CardHolderFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		
		
		
		//搜索关键字，仅在没有进行中的搜索时启动新的搜索
		if(fragment.firstVisible==0){
			
			fragment.firstVisible=1;
			// The task gets just an empty string, not the typed text.
			new SearchCardsTask(fragment).execute(new String[]{""});
		}else{
			fragment.firstVisible++;
		}
				
	}
	
}
