/*
 * Supplies the rows of the contact picker in SelectByPersonalTxlActivity from
 * activity.visibleContacts, which the filter and search tasks replace before the list is redrawn.
 * Each row shows the name, number, photo and checkbox state from its contact map. When a filter
 * text is set, the matched part of the name, pinyin and number is coloured. The pinyin is
 * highlighted in one of two ways, picked by the "weight" value that ContactSearchTask stores in
 * each matched map. getContactIndex maps a position in the letter index to the list position for
 * that letter.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ContactListAdapter2 extends BaseAdapter {

    final SelectByPersonalTxlActivity activity;

    private Context context;
    private LayoutInflater inflater;
    private String filter;

    public ContactListAdapter2(SelectByPersonalTxlActivity activity,Context context) {
        super();
        this.activity = activity;
        this.filter = "";
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns -1 when letterIndex is past the end of sectionLetters, and treats a negative index
     * as 0. For example, with sectionLetters {"A","B"}, an index of 1 gives the position stored in
     * letterPositions for "B".
     */
    public int getContactIndex(int letterIndex) {
        int personIndex = -1;
        if (letterIndex < activity.sectionLetters.length) {
            if (letterIndex < 0){
                letterIndex = 0;
            }
            String key = activity.sectionLetters[letterIndex];
            personIndex = activity.letterPositions.get(key);
        }
        return personIndex;
    }

    /**
     * Stored lowercased because getView compares it against the lowercased name, pinyin and
     * number.
     */
    public void setFilter(String filter) {
        this.filter = filter.toLowerCase();
    }

    @Override
    public int getCount() {
        return activity.visibleContacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is outside the visible list.
        Object item = null;
        try {
            item = activity.visibleContacts.get(position);
        } catch (Exception e) {}
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        // Row views are reused. A new view has its child views looked up once and kept as a
        // ContactViewHolder tag, and a reused view gets them back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contacts_bak, null);
            holder = new ContactViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.contact_photo);
            holder.icon = (ImageView) convertView.findViewById(R.id.cantant_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.pinyinView = (TextView) convertView.findViewById(R.id.pinyin);
            holder.numberView = (TextView) convertView.findViewById(R.id.contact_number);
            holder.extraView = (TextView) convertView.findViewById(R.id.contact_extra);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cBox);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        HashMap<String,String> item = null;
        try {
            item = activity.visibleContacts.get(position);
        } catch (Exception e) {}
        if (item != null) {
            String name = CommonUtils.trimOrEmpty(item.get("display_name"));
            // A blank name is replaced in the contact map itself, so later reads of "display_name"
            // see the placeholder too.
            if ("".equals(name)) {
                item.put("display_name", "未知用户");
                name = "未知用户";
            }
            String pinyin = CommonUtils.trimOrEmpty(item.get("py_q"));
            String number = CommonUtils.trimOrEmpty(item.get("number"));

            // The pinyin line is hidden on every bind, because a reused row may still show it, and
            // is made visible only when the pinyin matches the filter.
            holder.pinyinView.setVisibility(View.GONE);

            if("true".equals(item.get("cBox")))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);

            // With no filter the plain texts are set, which also drops any highlight spans left on
            // a reused row.
            if (filter.length() == 0) {
                holder.nameView.setText(name);
                holder.numberView.setText(number);
                holder.extraView.setText("");
            } else {
                int weight = CommonUtils.parseIntOrZero(item.get("weight"));
                // Only the first occurrence of the filter in the name is coloured.
                int startIndex = name.toLowerCase().indexOf(filter);
                if (startIndex > -1) {
                    SpannableString matched = new SpannableString(name);
                    matched.setSpan(
                            new ForegroundColorSpan(-2265302),
                            startIndex,
                            startIndex + filter.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.nameView.setText(matched);
                } else {
                    holder.nameView.setText(name);
                }
                // A weight from 100 to 199 means the search matched the "py_j" field, so the
                // filter letters are coloured one by one, in order, inside "py_q": each letter of
                // the uppercased filter takes the next equal character after the previous match.
                // For example, filter "zs" on pinyin "ZHANGSAN" colours Z at 0 and S at 5. A
                // letter with no match moves pos to the end, so no later letter is coloured.
                if(weight >= 100 && weight < 200) {
                    int length = pinyin.length();
                    int pos = 0;
                    SpannableString matched = new SpannableString(pinyin);
                    String search = filter.toUpperCase();
                    for(int i=0;i<search.length();i++) {
                        while(pos < length) {
                            if(search.charAt(i) == pinyin.charAt(pos)) {
                                matched.setSpan(
                                        new ForegroundColorSpan(-2265302),
                                        pos,
                                        pos + 1,
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                pos++;
                                break;
                            } else {
                                pos++;
                            }
                        }
                    }
                    holder.pinyinView.setText(matched);
                    holder.pinyinView.setVisibility(View.VISIBLE);
                } else {
                    // Any other weight colours the whole filter as one substring of the pinyin.
                    // With no match, the pinyin line stays hidden.
                    startIndex = pinyin.toLowerCase().indexOf(filter);
                    if (startIndex > -1) {
                        SpannableString matched = new SpannableString(pinyin);
                        matched.setSpan(
                                new ForegroundColorSpan(-2265302),
                                startIndex,
                                startIndex + filter.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.pinyinView.setText(matched);
                        holder.pinyinView.setVisibility(View.VISIBLE);
                    }
                }
                startIndex = number.toLowerCase().indexOf(filter);
                if (startIndex > -1) {
                    SpannableString matched = new SpannableString(number);
                    matched.setSpan(
                            new ForegroundColorSpan(-2265302),
                            startIndex,
                            startIndex + filter.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.numberView.setText(matched);
                } else {
                    holder.numberView.setText(number);
                }
            }

            Bitmap photo = ContactHelper.loadContactPhoto(this.context, item.get("photo_id"));
            // When no photo comes back, the default contact icon is shown.
            if (photo == null) {
                holder.photo.setImageResource(R.drawable.icon_contact);
            } else {
                holder.photo.setImageBitmap(photo);
            }

            holder.icon.setImageResource(R.drawable.head_online);
        }
        return convertView;
    }

}
