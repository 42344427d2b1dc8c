/*
 * An AutoCompleteTextView that suggests mail domains. Filtering sees only the text from the first
 * "@" onward, or "@" alone while the input so far is just letters, digits and underscores. Picking
 * a suggestion keeps the part before "@" and appends the pick. Suggestions come from the fixed
 * suffix list through EmailSuggestionAdapter, and a focus listener is installed as well.
 */
package com.brarodex.app.jttxl.widget;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private String[] emailSuffixes = new String[] { "@139.com", "@126.com", "@qq.com",
			"@163.com", "@yahoo.com.cn", "@tom.com", "@21cn.com", "@sohu.com", "@sina.com",
			"@gmail.com", "@hotmail.com", "@yahoo.com", "@msn.com", "@mail.com",
			"@aol.com", "@163.net", "@263.net", "@3721.net", "@yeah.net", "@aim.com",
			"@chinaren.com", "@hongkong.com", "@ctimail.com" };

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAutoComplete(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAutoComplete(context);
	}

	public EmailAutoCompleteTextView(Context context) {
		super(context);
		initAutoComplete(context);
	}

	private void initAutoComplete(Context ctx) {
		setAdapter(new EmailSuggestionAdapter(this, ctx,android.R.layout.simple_dropdown_item_1line, emailSuffixes));
		// A threshold of 1 lets a single typed character bring up suggestions.
		setThreshold(1);
		setOnFocusChangeListener(new EmailFocusListener(this));
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		Log.i("EmailAutoCompleteTextView performFiltering", text.toString() + "   " + keyCode);
		String filterText = text.toString();
		int atIndex = filterText.indexOf("@");
		if (atIndex == -1) {
			// Input without "@" that contains any other character hides the list. For example,
			// "tom" filters with "@", while "tom@16" filters with "@16".
			if (!filterText.matches("^[a-zA-Z0-9_]+$")) {
				this.dismissDropDown();
				return;
			}
			filterText = "@";
			super.performFiltering(filterText, keyCode);
		} else {
			String tmpStr = filterText.substring(atIndex);
			super.performFiltering(tmpStr, keyCode);
		}
	}

	@Override
	protected void replaceText(CharSequence text) {
		Log.i("EmailAutoCompleteTextView replaceText", text.toString());
		String oriTxt = getText().toString();
		int atIndex = oriTxt.indexOf("@");
		String tmpStr = oriTxt;
		if (atIndex != -1) {
			tmpStr = oriTxt.substring(0, atIndex);
		}
		super.replaceText(tmpStr + text);
	}

}
