package com.brarodex.app.jttxl.widget;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.util.UiUtils;

class EmailSuggestionAdapter extends ArrayAdapter<String> {
    final EmailAutoCompleteTextView view;

    public EmailSuggestionAdapter(EmailAutoCompleteTextView emailautocompletetextview, Context context, int i, String as[]) {
        super(context, i, as);
        view = emailautocompletetextview;
    }

    public View getView(int position, View convertView, ViewGroup viewgroup) {
        Log.i("EmailAutoCompleteTextView", "in GetView");
        View rowView = convertView;
        // Recycled rows are reused. Only new rows are inflated, with no parent, from the
        // platform's one-line dropdown layout.
        if(rowView == null) {
            LayoutInflater layoutinflater = LayoutInflater.from(getContext());
            rowView = layoutinflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
        }
        TextView textview = (TextView)rowView.findViewById(android.R.id.text1);
        // Converts 10dp to pixels on every call and reapplies it to recycled rows as well, so
        // every row gets the same padding.
        textview.setPadding(UiUtils.dipToPx(getContext(), 10), UiUtils.dipToPx(getContext(), 10), UiUtils.dipToPx(getContext(), 10), UiUtils.dipToPx(getContext(), 10));
        textview.setTextColor(Color.parseColor("#404040"));
        String s = view.getText().toString();
        String prefix = s;
        int i = s.indexOf("@");
        if(i != -1)
            prefix = s.substring(0, i);
        textview.setText((new StringBuilder(String.valueOf(prefix))).append(getItem(position)).toString());
        Log.i("EmailAutoCompleteTextView", textview.getText().toString());
        return rowView;
    }
}
