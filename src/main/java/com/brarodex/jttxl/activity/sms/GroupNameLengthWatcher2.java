/*
 * Works by saving the sequence handed to beforeTextChanged. Once the edit is applied, it cuts the
 * input back when that sequence is longer than 8 characters.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.brarodex.app.jttxl.widget.InputDialog;

/**
 * Keeps the group name input at no more than 8 characters.
 */
class GroupNameLengthWatcher2 implements TextWatcher {
	private CharSequence lastText;
	private final InputDialog dialog;
	private int selectionStart;
	private int selectionEnd;
	final DivideGroupActivity activity;

	GroupNameLengthWatcher2(DivideGroupActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void afterTextChanged(Editable editable) {
		this.selectionStart = this.dialog.inputText.getSelectionStart();
		this.selectionEnd = this.dialog.inputText.getSelectionEnd();
		Log.i("zhangsan1",""+selectionStart);
		if (this.lastText.length() > 8) {
			// Removes text from one character before the cursor through the selection end, which
			// with no selection is just the character typed last. setText and setSelection then
			// put the edited text and the cursor back into the field.
			editable.delete(this.selectionStart -1, this.selectionEnd);
			int tempSelection = this.selectionStart;
			this.dialog.inputText.setText(editable);
			this.dialog.inputText.setSelection(tempSelection);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.lastText = s;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
