/*
 * Feeds the contact list of a SelectPersonalMeetActivity, reading rows straight from the
 * activity's filteredContacts, so the activity must replace that list and notify this adapter on
 * the UI thread. Each row is a HashMap of string fields. getView shows the name, number and photo,
 * and when a filter text is set it colours the parts that match it. The "weight" field written by
 * SearchContactsTask picks the pinyin highlighting: weights 100 to 199 mean an initials match, so
 * each typed letter is found in order in the full pinyin. positionOf maps an index-bar slot to a
 * list position through the activity's letter tables.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ContactListAdapter2 extends BaseAdapter {

    final SelectPersonalMeetActivity activity;

    private String filterText;
	private LayoutInflater inflater;
    private Context context;

    public ContactListAdapter2(SelectPersonalMeetActivity selectpersonalmeetactivity, Context context) {
        activity = selectpersonalmeetactivity;
        filterText = "";
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Slots past the end of indexLetters give -1. Any negative slot falls back to the first
     * letter, so -3 gives the position of indexLetters[0].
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

    /**
     * Stored lower-cased so that the matches in getView ignore case, since getView lower-cases the
     * name, pinyin and number too. An empty string turns highlighting off.
     */
    public void setFilterText(String s) {
        filterText = s.toLowerCase();
    }

    @Override
    public int getCount() {
        return activity.filteredContacts.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list yields null instead of throwing.
        Object item = null;
        try {
            item = activity.filteredContacts.get(position);
        } catch (Exception exception) { }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A row is inflated, and its child views cached in a ViewHolder2 tag, only when there is
        // no view to recycle. Every field is set again below because a recycled row still holds
        // the previous contact's text and check state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_by_personal_txl_list_item, null);
            holder = new ViewHolder2(activity);
            holder.photo = (ImageView)convertView.findViewById(R.id.head_image);
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView)convertView.findViewById(R.id.name_text);
            holder.pinyinView = (TextView)convertView.findViewById(R.id.pinyin_text);
            holder.numberView = (TextView)convertView.findViewById(R.id.mobile_text);
            holder.extraView = (TextView)convertView.findViewById(R.id.extra_view);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2)convertView.getTag();
        }
        HashMap item = null;
        try {
            item = (HashMap)activity.filteredContacts.get(position);
        } catch (Exception exception) { }
        // A null row leaves the recycled view exactly as it was.
        if (item != null) {
            String name = CommonUtils.trimOrEmpty((String)item.get("display_name"));
            // A blank name is replaced with a fixed label. The label is also written back into the
            // contact map, so later reads of the map see it.
            if ("".equals(name)) {
                item.put("display_name", "\u672A\u77E5\u7528\u6237");
                name = "\u672A\u77E5\u7528\u6237";
            }
            String pinyin = CommonUtils.trimOrEmpty((String)item.get("py_q"));
            String number = CommonUtils.trimOrEmpty((String)item.get("number"));
            // Hidden by default; only a pinyin match further down makes it visible.
            holder.pinyinView.setVisibility(View.GONE);
            // The check state is stored in the map as the string "true" under "cBox". Anything
            // else, including a missing entry, shows unchecked.
            if ("true".equals(item.get("cBox")))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            if (filterText.length() == 0) {
                holder.nameView.setText(name);
                holder.numberView.setText(number);
                holder.extraView.setText("");
            } else {
                // Only the range 100 to 199, an initials match, gets letter-by-letter pinyin
                // highlighting. Other weights use a plain substring match.
                int weight = CommonUtils.parseIntOrZero((String)item.get("weight"));
                int nameIndex = name.toLowerCase().indexOf(filterText);
                int i1;
                if (nameIndex > -1) {
                    SpannableString matched = new SpannableString(name);
                    // The span runs from the match start over the filter's length: filter "ming"
                    // in "Li Ming" colours offsets 3 to 7.
                    matched.setSpan(new ForegroundColorSpan(0xffdd6f2a), nameIndex, nameIndex + filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.nameView.setText(matched);
                } else {
                    holder.nameView.setText(name);
                }
                if (weight >= 100 && weight < 200) {
                    // matched on pinyin initials: highlight each typed letter in the full pinyin
                    SpannableString matched = new SpannableString(pinyin);
                    // The comparison uses the upper-cased filter, so only upper-case letters in
                    // the pinyin can match. For example, "lm" becomes "LM", and in "LiMing" the
                    // letters at 0 and 2 are coloured.
                    String search = filterText.toUpperCase();
                    int pos = 0;
                    for (i1 = 0; i1 < search.length(); i1++) {
                        // pos carries over between letters, so each match lies after the previous
                        // one. A letter with no match leaves pos at the end, and later letters
                        // colour nothing.
                        for (; pos < pinyin.length(); pos++) {
                            if (search.charAt(i1) != pinyin.charAt(pos))
                                continue;
                            matched.setSpan(new ForegroundColorSpan(0xffdd6f2a), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            pos++;
                            break;
                        }

                    }

                    holder.pinyinView.setText(matched);
                    holder.pinyinView.setVisibility(View.VISIBLE);
                } else {
                    // Here the pinyin is coloured only where the whole filter text appears in one
                    // piece. Without such a match the pinyin line stays hidden.
                    i1 = pinyin.toLowerCase().indexOf(filterText);
                    if (i1 > -1) {
                        SpannableString matched = new SpannableString(pinyin);
                        matched.setSpan(new ForegroundColorSpan(0xffdd6f2a), i1, i1 + filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.pinyinView.setText(matched);
                        holder.pinyinView.setVisibility(View.VISIBLE);
                    }
                }
                // Number highlighting does not depend on the weight: any occurrence of the filter
                // in the number is coloured.
                int numberIndex = number.toLowerCase().indexOf(filterText);
                if (numberIndex > -1) {
                    SpannableString matched = new SpannableString(number);
                    matched.setSpan(new ForegroundColorSpan(0xffdd6f2a), numberIndex, numberIndex + filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.numberView.setText(matched);
                } else {
                    holder.numberView.setText(number);
                }
            }
            // The photo is loaded by its photo_id on every bind. When no bitmap comes back, the
            // default head image is shown.
            Bitmap bitmap = ContactHelper.loadContactPhoto(context, (String)item.get("photo_id"));
            if (bitmap == null)
                holder.photo.setImageResource(R.drawable.user_head_default);
            else
                holder.photo.setImageBitmap(bitmap);
            holder.avatar.setImageResource(R.drawable.card_type_3);
        }
        return convertView;
    }
}
