/*
 * Backs the card-holder list. Each row shows one contact map from the activity's contactList.
 * While a filter is set, the parts of the name, pinyin, mobile, duty and company that match it are
 * coloured. setFilter stores the lowercased query that getView reads on each bind, so the list
 * must be redrawn after it changes. getPositionForSection and getSectionForPosition map between
 * row positions and indexes into the activity's sectionLetters, using sectionPositions to find
 * where each letter starts. Rows are recycled through a CardViewHolder3 stored as the view tag.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class CardHolderAdapter2 extends BaseAdapter
        implements SectionIndexer {
    final CardHolderActivity activity;
    private Context context;
    /**
     * Lowercased query; the empty string means no filter, and rows are then bound as plain text.
     */
    private String filter = "";
    private LayoutInflater inflater;

    public CardHolderAdapter2(final CardHolderActivity activity2, final Context context) {
        super();
        this.activity = activity2;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setFilter(final String filter) {
        // Lowercasing once here lets every bind compare against lowercased field text; a null
        // argument throws NullPointerException.
        this.filter = filter.toLowerCase();
    }

    @Override
    public int getCount() {
        return activity.contactList.size();
    }

    @Override
    public Object getItem(final int index) {
        Object object = null;
        // An index outside contactList yields null instead of an exception.
        try {
            object = activity.contactList.get(index);
        } catch (Exception exception) {
            // empty catch block
        }
        return object;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getPositionForSection(final int sectionIndex) {
        int index;
        // Indexes past the last letter return -1, and negative indexes are clamped to the first
        // letter. The position is looked up in sectionPositions by that letter, so every letter in
        // sectionLetters needs an entry there.
        if (sectionIndex >= activity.sectionLetters.length) {
            index = -1;
        } else {
            int indexX;
            if (sectionIndex < 0) {
                indexX = 0;
            } else {
                indexX = sectionIndex;
            }
            int position = activity.sectionPositions.get(activity.sectionLetters[indexX]).intValue();
            index = position;
        }
        return index;
    }

    @Override
    public int getSectionForPosition(final int position) {
        // Walks the sections in order, keeping in pos the last one that starts at or before
        // position, and stops at the first one that starts after it. With starts A=0, B=5, C=9,
        // position 6 stops at C and returns 1, while position 12 runs off the end and returns 2.
        int sectionIndex = 0;
        int pos = 0;
        do {
            if (sectionIndex >= activity.sectionLetters.length) {
                return pos;
            }
            if ((getPositionForSection(sectionIndex) > position) && (pos <= position)) {
                break;
            }
            pos = sectionIndex;
            ++sectionIndex;
        } while (true);
        return pos;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CardViewHolder3 holder;
        // A fresh row inflates the layout and caches its views in the holder; a recycled row takes
        // them back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rec_card_holder_item, null);
            holder = new CardViewHolder3();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.card_holder_item_headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.card_holder_item_name);
            holder.companyView = (TextView) convertView.findViewById(R.id.card_holder_item_name_py);
            holder.dutyView = (TextView) convertView.findViewById(R.id.card_holder_item_duty);
            holder.mobileView = (TextView) convertView.findViewById(R.id.card_holder_item_mobile);
            holder.extraView = (TextView) convertView.findViewById(R.id.card_holder_item_company);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder3) convertView.getTag();
        }
        HashMap<String, String> contact = null;
        // If the lookup fails, contact stays null and the row is returned without being rebound.
        try {
            contact = activity.contactList.get(position);
        } catch (Exception exception) {
            // empty catch block
        }
        if (contact != null) {
            String name = CommonUtils.trimOrEmpty(contact.get("crm_card_chn_name"));
            String namePinYin = CommonUtils.trimOrEmpty(contact.get
                    ("crm_card_name_PY_Q"));
            String mobile = CommonUtils.trimOrEmpty(contact.get("crm_card_mobile"));
            String duty = CommonUtils.trimOrEmpty(contact.get("crm_card_duty"));
            String company = CommonUtils.trimOrEmpty(contact.get("crm_card_company"));
            // mobileView carries the duty text and dutyView carries the mobile number, so
            // mobileView's visibility follows the duty value; extraView carries the company.
            if ("".equals(duty)) {
                holder.mobileView.setVisibility(View.GONE);
            } else {
                holder.mobileView.setVisibility(View.VISIBLE);
            }

            if ("".equals(company)) {
                holder.extraView.setVisibility(View.GONE);
            } else {
                holder.extraView.setVisibility(View.VISIBLE);
            }

            // Without a filter, the mobile number and the pinyin are set but hidden, so only the
            // name, duty and company show.
            if (filter.length() == 0) {
                holder.nameView.setText(name);
                holder.dutyView.setText(mobile);
                holder.mobileView.setText(duty);
                holder.extraView.setText(company);
                holder.dutyView.setVisibility(View.GONE);
                holder.companyView.setText(namePinYin);
                holder.companyView.setVisibility(View.GONE);
            } else {
                // The weight field picks how the pinyin is matched: from 100 to 199 it is matched
                // letter by letter, and any other value takes the substring branch.
                int matchType = CommonUtils.parseIntOrZero(contact.get("weight"));
                // Each field is highlighted at its first case-insensitive occurrence of the
                // filter, spanning filter.length() characters. For the name "Li Lei" and the
                // filter "le", the span covers indexes 3 to 5.
                int highlightStart = name.toLowerCase().indexOf(filter);
                if (highlightStart > -1) {
                    SpannableString ss = new SpannableString(name);
                    ss.setSpan(new ForegroundColorSpan(-2265302), highlightStart,
                            filter.length() + highlightStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.nameView.setText(ss);
                } else {
                    holder.nameView.setText(name);
                }

                // Outside the 100 to 199 weight range, the pinyin row appears only when it
                // contains the filter as a substring.
                if ((matchType < 100) || (matchType >= 200)) {
                    highlightStart = namePinYin.toLowerCase().indexOf(filter);
                    if (highlightStart > -1) {
                        SpannableString ss = new SpannableString(namePinYin);
                        ss.setSpan(new ForegroundColorSpan(-2265302), highlightStart, filter
                                .length() + highlightStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.companyView.setText(ss);
                        holder.companyView.setVisibility(View.VISIBLE);
                    } else {
                        holder.companyView.setText(namePinYin);
                        holder.companyView.setVisibility(View.GONE);
                    }
                } else {
                    // highlight the filter's letters one by one, in order, within the pinyin
                    SpannableString ss = new SpannableString(namePinYin);
                    // startIndex only moves forward, so the letters must occur in order: the
                    // filter "zs" on "ZHANG SAN" colours indexes 0 and 6. The filter is uppercased
                    // but the pinyin is not, so only uppercase pinyin letters can match. Once a
                    // letter is not found, startIndex sits at the end and the remaining letters
                    // colour nothing.
                    int startIndex = 0;
                    String filterUpper = filter.toUpperCase();
                    int i = 0;
                    while (i < filterUpper.length()) {
                        for (; startIndex < namePinYin.length(); startIndex++) {
                            if (filterUpper.charAt(i) == namePinYin.charAt(startIndex)) {
                                ss.setSpan(new ForegroundColorSpan(-2265302), startIndex, startIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                // Stepping past the matched character stops the next filter letter
                                // from reusing it.
                                startIndex++;
                                break;
                            }
                        }
                        ++i;
                    }
                    holder.companyView.setText(ss);
                    holder.companyView.setVisibility(View.VISIBLE);
                }

                // The mobile number row is shown only while it contains the filter.
                highlightStart = mobile.toLowerCase().indexOf(filter);
                if (highlightStart > -1) {
                    SpannableString ss = new SpannableString(mobile);
                    ss.setSpan(new ForegroundColorSpan(-2265302), highlightStart,
                            filter.length() + highlightStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.dutyView.setText(ss);
                    holder.dutyView.setVisibility(View.VISIBLE);
                } else {
                    holder.dutyView.setText(mobile);
                    holder.dutyView.setVisibility(View.GONE);
                }

                // Duty and company keep the visibility chosen from their emptiness above and are
                // only highlighted here.
                highlightStart = duty.toLowerCase().indexOf(filter);
                if (highlightStart > -1) {
                    SpannableString ss = new SpannableString(duty);
                    ss.setSpan(new ForegroundColorSpan(-2265302), highlightStart, filter
                            .length() + highlightStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.mobileView.setText(ss);
                } else {
                    holder.mobileView.setText(duty);
                }

                highlightStart = company.toLowerCase().indexOf(filter);
                if (highlightStart > -1) {
                    SpannableString t = new SpannableString(company);
                    t.setSpan(new ForegroundColorSpan(-2265302), highlightStart, filter.length()
                            + highlightStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.extraView.setText(t);
                } else {
                    holder.extraView.setText(company);
                }

            }

            // The default image is set first so a recycled row does not keep the previous
            // contact's avatar while the loader works; a stored path is passed through
            // Endpoints.joinUploadPath before loading.
            holder.avatarView.setImageResource(R.drawable.contact_img);
            String imagePath = CommonUtils.trimOrEmpty(contact.get
                    ("crm_card_headImage"));
            if ((imagePath != null) && (imagePath.length() > 0)) {
                activity.imageLoader.loadImage(holder.avatarView, Endpoints.joinUploadPath(imagePath));
            } else {
                holder.avatarView.setImageResource(R.drawable.contact_img);
            }

        }

        return convertView;
    }
}
