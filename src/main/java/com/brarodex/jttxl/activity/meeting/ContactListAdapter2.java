package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * Adapter over activity.filteredContacts. Each row is a HashMap read by keys display_name, py_q,
 * number, cBox, weight and photo_id. When a filter is set, the matching part of name, pinyin and
 * number is coloured.
 */
class ContactListAdapter2 extends BaseAdapter {

    final SelectPersonalMeetActivity activity;

    private String filterText;
	private LayoutInflater inflater;
    private Context context;

    public ContactListAdapter2(SelectPersonalMeetActivity selectpersonalmeetactivity, Context context1) {
        activity = selectpersonalmeetactivity;
        filterText = "";
        inflater = LayoutInflater.from(context1);
        context = context1;
    }

    /**
     * Maps an index-bar position to the list position of that letter. Positions past the end give
     * -1, and negatives use the first letter. Every letter needs an entry in letterPositions for
     * the unboxing to succeed.
     */
    public int positionOf(int i) {
        if (i >= activity.indexLetters.length)
            return -1;
        String s;
        if (i < 0)
            s = activity.indexLetters[0];
        else
            s = activity.indexLetters[i];
        return activity.letterPositions.get(s).intValue();
    }

    public void setFilterText(String s) {
        // Stored lower-cased so that the indexOf checks below ignore case against the lower-cased
        // fields.
        filterText = s.toLowerCase();
    }

    @Override
    public int getCount() {
        return activity.filteredContacts.size();
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        // An out-of-range position yields null instead of throwing.
        try {
            obj = activity.filteredContacts.get(i);
        } catch (Exception exception) { }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder2 viewholder2;
        // Recycled rows reuse the holder kept in their tag. New rows are inflated and their child
        // views looked up once.
        if (view == null) {
            view = inflater.inflate(0x7f03007d, null);
            viewholder2 = new ViewHolder2(activity);
            viewholder2.photo = (ImageView)view.findViewById(0x7f0601d9);
            viewholder2.avatar = (ImageView)view.findViewById(0x7f060034);
            viewholder2.nameView = (TextView)view.findViewById(0x7f06009b);
            viewholder2.pinyinView = (TextView)view.findViewById(0x7f06009c);
            viewholder2.numberView = (TextView)view.findViewById(0x7f06009d);
            viewholder2.extraView = (TextView)view.findViewById(0x7f0601da);
            viewholder2.checkBox = (CheckBox)view.findViewById(0x7f060377);
            view.setTag(viewholder2);
        } else {
            viewholder2 = (ViewHolder2)view.getTag();
        }
        HashMap hashmap = null;
        try {
            hashmap = (HashMap)activity.filteredContacts.get(i);
        } catch (Exception exception) { }
        // If the lookup failed, a recycled row keeps whatever it showed before.
        if (hashmap != null) {
            String s = CommonUtils.trimOrEmpty((String)hashmap.get("display_name"));
            // A blank name is replaced in the map itself, so later searches see the placeholder
            // too.
            if ("".equals(s)) {
                hashmap.put("display_name", "\u672A\u77E5\u7528\u6237");
                s = "\u672A\u77E5\u7528\u6237";
            }
            String s1 = CommonUtils.trimOrEmpty((String)hashmap.get("py_q"));
            String s2 = CommonUtils.trimOrEmpty((String)hashmap.get("number"));
            viewholder2.pinyinView.setVisibility(8);
            // Must be set on every bind, because recycled views keep the previous row's check
            // state.
            if ("true".equals(hashmap.get("cBox")))
                viewholder2.checkBox.setChecked(true);
            else
                viewholder2.checkBox.setChecked(false);
            if (filterText.length() == 0) {
                viewholder2.nameView.setText(s);
                viewholder2.numberView.setText(s2);
                viewholder2.extraView.setText("");
            } else {
                // weight is written by SearchContactsTask; a missing value parses to 0.
                int k = CommonUtils.parseIntOrZero((String)hashmap.get("weight"));
                int l = s.toLowerCase().indexOf(filterText);
                int i1;
                if (l > -1) {
                    SpannableString spannablestring1 = new SpannableString(s);
                    // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                    spannablestring1.setSpan(new ForegroundColorSpan(0xffdd6f2a), l, l + filterText.length(), 34);
                    viewholder2.nameView.setText(spannablestring1);
                } else {
                    viewholder2.nameView.setText(s);
                }
                // Weights 100–199 come from an initials match. Each typed letter is matched, in
                // order, to the next equal character of py_q. With filter "zs" and py_q "ZHANG
                // SAN", Z at 0 and S at 6 are coloured. Only upper-case characters in py_q can
                // match.
                if (k >= 100 && k < 200) {
                    // matched on pinyin initials: highlight each typed letter in the full pinyin
                    SpannableString spannablestring2 = new SpannableString(s1);
                    String s3 = filterText.toUpperCase();
                    int k1 = 0;
                    for (i1 = 0; i1 < s3.length(); i1++) {
                        // k1 carries over between letters, so each match lies after the previous
                        // one. A letter with no match leaves k1 at the end, and later letters
                        // colour nothing.
                        for (; k1 < s1.length(); k1++) {
                            if (s3.charAt(i1) != s1.charAt(k1))
                                continue;
                            spannablestring2.setSpan(new ForegroundColorSpan(0xffdd6f2a), k1, k1 + 1, 34);
                            k1++;
                            break;
                        }

                    }

                    viewholder2.pinyinView.setText(spannablestring2);
                    viewholder2.pinyinView.setVisibility(0);
                } else {
                    // Other weights use a plain substring match on the full pinyin. With no match,
                    // the pinyin row stays hidden.
                    i1 = s1.toLowerCase().indexOf(filterText);
                    if (i1 > -1) {
                        SpannableString spannablestring3 = new SpannableString(s1);
                        spannablestring3.setSpan(new ForegroundColorSpan(0xffdd6f2a), i1, i1 + filterText.length(), 34);
                        viewholder2.pinyinView.setText(spannablestring3);
                        viewholder2.pinyinView.setVisibility(0);
                    }
                }
                // The number is highlighted whatever the name or pinyin matched.
                int j1 = s2.toLowerCase().indexOf(filterText);
                if (j1 > -1) {
                    SpannableString spannablestring4 = new SpannableString(s2);
                    spannablestring4.setSpan(new ForegroundColorSpan(0xffdd6f2a), j1, j1 + filterText.length(), 34);
                    viewholder2.numberView.setText(spannablestring4);
                } else {
                    viewholder2.numberView.setText(s2);
                }
            }
            Bitmap bitmap = ContactHelper.loadContactPhoto(context, (String)hashmap.get("photo_id"));
            // A null photo falls back to the default image.
            if (bitmap == null)
                viewholder2.photo.setImageResource(0x7f020285);
            else
                viewholder2.photo.setImageBitmap(bitmap);
            viewholder2.avatar.setImageResource(0x7f020106);
        }
        return view;
    }
}
