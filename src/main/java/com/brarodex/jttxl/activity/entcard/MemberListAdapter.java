/*
 * Supplies the rows of ShowGroupLinkActivity's member list straight from activity.allEnts, so
 * callers must notify it after replacing that list. Each row shows name, pinyin and phone text;
 * while a filter text is set, the matched part of each field is coloured. The avatar comes from
 * the user record found by mobile and enterprise id, or else from a mobile-based default resource.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import android.text.Spanned;

class MemberListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final ShowGroupLinkActivity activity;
    private String filterText = "";
    private boolean indexVisible = true;

    public MemberListAdapter(ShowGroupLinkActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns -1 for a section past the end of activity.sections and treats negative sections as
     * 0; otherwise the start position comes from sectionIndexMap, which must hold every letter in
     * sections.
     */
    public int getSectionPosition(int section) {
        int position;
        if(section >= activity.sections.length) {
            position = -1;
        } else {
            int idx = section < 0 ? 0 : section;
            String letter = activity.sections[idx];
            position = activity.sectionIndexMap.get(letter);
        }
        return position;
    }

    public void setFilterText(String text) {
        // Lower-cased so it can be compared with the lower-cased field values in getView; an empty
        // text turns highlighting off.
        this.filterText = text.toLowerCase();
    }

    public void setIndexVisible(boolean visible) {
        this.indexVisible = visible;
    }

    @Override
    public int getCount() {
        return activity.allEnts.size();
    }

    @Override
    public Object getItem(int position) {
        Object item;
        try {
            // Positions outside allEnts give null rather than throwing, and
            // MemberItemClickListener and MemberListScrollListener receive that null as-is.
            item = activity.allEnts.get(position);
        } catch(Exception e) {
            item = null;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder3 holder;
        // Rows are recycled: the holder made for a fresh view is kept as its tag, so each field
        // set below must be reset on every call to clear the previous member's values.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.v3fragment_card, null);
            holder = new CardViewHolder3();
            holder.logo = (ImageView) convertView.findViewById(R.id.img_card_logo);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_card_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_line_1);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_line_2);
            holder.phoneView = (TextView) convertView.findViewById(R.id.text_line_3);
            holder.emailView = (TextView) convertView.findViewById(R.id.text_line_4);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder3) convertView.getTag();
        }
        HashMap member = null;
        try {
            member = (HashMap) activity.allEnts.get(position);
        } catch(Exception e) {
        }
        if(member != null) {
            String isShow = CommonUtils.trimOrEmpty((String) member.get("is_show"));
            String entId = CommonUtils.trimOrEmpty((String) member.get("ent_id"));
            String name = CommonUtils.trimOrEmpty((String) member.get("card_name"));
            String pinyin = CommonUtils.trimOrEmpty((String) member.get("py_q"));
            String shortCode = CommonUtils.trimOrEmpty((String) member.get("short_code"));
            // When is_show is "1" the mobile is left out of the displayed text, but phone keeps
            // the raw number for the user lookup below.
            String mobile = !"1".equals(isShow) ? CommonUtils.trimOrEmpty((String) member.get("mobile")) : "";
            String phone = CommonUtils.trimOrEmpty((String) member.get("mobile"));
            // A short code goes before the mobile with three spaces, so "123" and "456" become
            // "123   456"; with a hidden mobile the text is the short code followed by the spaces.
            if(!"".equals(shortCode)) {
                mobile = new StringBuilder(String.valueOf(shortCode)).append("   ").append(mobile).toString();
            }
            // The pinyin line stays hidden unless a highlight below shows it, and the logo is
            // reset so a recycled row drops the previous image.
            holder.titleView.setVisibility(View.GONE);
            holder.logo.setImageResource(R.drawable.ic_default_portrait);
            if(filterText.length() == 0) {
                holder.nameView.setText(name);
                holder.titleView.setText(pinyin);
                holder.phoneView.setText(mobile);
                holder.emailView.setText("");
            } else {
                int weight = CommonUtils.parseIntOrZero((String) member.get("weight"));
                int nameIdx = name.toLowerCase().indexOf(filterText);
                SpannableString ss;
                if(nameIdx > -1) {
                    ss = new SpannableString(name);
                    ss.setSpan(
                        new ForegroundColorSpan(-2265302),
                        nameIdx, nameIdx + filterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(ss);
                } else {
                    holder.nameView.setText(name);
                }
                // Weights from 100 to 199 get a scattered highlight: each filter character is
                // matched to the next equal pinyin character and only that character is coloured.
                // For filter "zs" and pinyin "ZHANG SAN", Z at 0 and S at 6 are coloured; only the
                // filter is upper-cased before the exact character comparison.
                if(weight >= 100 && weight < 200) {
                    ss = new SpannableString(pinyin);
                    String upperFilter = filterText.toUpperCase();
                    int pyIdx = 0;
                    for(int j = 0; j < upperFilter.length(); j++) {
                        // pyIdx is not reset between filter characters, so matches stay in order;
                        // once it reaches the end, the remaining characters colour nothing.
                        for(; pyIdx < pinyin.length(); pyIdx++) {
                            if(upperFilter.charAt(j) == pinyin.charAt(pyIdx)) {
                                ss.setSpan(
                                    new ForegroundColorSpan(-2265302),
                                    pyIdx, pyIdx + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                pyIdx++;
                                break;
                            }
                        }
                    }
                    holder.titleView.setText(ss);
                    holder.titleView.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise the pinyin line appears only if it contains the whole filter text.
                    int pinyinIdx = pinyin.toLowerCase().indexOf(filterText);
                    if(pinyinIdx > -1) {
                        ss = new SpannableString(pinyin);
                        ss.setSpan(
                            new ForegroundColorSpan(-2265302),
                            pinyinIdx, pinyinIdx + filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.titleView.setText(ss);
                        holder.titleView.setVisibility(View.VISIBLE);
                    }
                }
                // The search runs on the combined short code and mobile text, so a match in either
                // part is coloured.
                int mobileIdx = mobile.toLowerCase().indexOf(filterText);
                if(mobileIdx > -1) {
                    ss = new SpannableString(mobile);
                    ss.setSpan(
                        new ForegroundColorSpan(-2265302),
                        mobileIdx, mobileIdx + filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.phoneView.setText(ss);
                } else {
                    holder.phoneView.setText(mobile);
                }
            }
            // The lookup uses the raw mobile even when it is hidden. A found user sets the avatar
            // background by whether user_bg is empty and loads user_face, through the path from
            // Endpoints.joinCdnPath, into the logo via activity.il.
            HashMap userInfo = OtherEntDao.queryUserByMobile(context, phone, entId);
            if(userInfo != null && userInfo.size() > 0) {
                String userBg = CommonUtils.trimOrEmpty((String) userInfo.get("user_bg"));
                if("".equals(userBg)) {
                    holder.avatar.setImageResource(R.drawable.logo_member_avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.logo_member_black_avatar);
                }
                userBg = CommonUtils.trimOrEmpty((String) userInfo.get("user_face"));
                activity.il.loadImage(
                    holder.logo, Endpoints.joinCdnPath(userBg));
            } else {
                holder.avatar.setImageResource(R.drawable.logo_black_avatar);
                String phoneVal = CommonUtils.trimOrEmpty((String) member.get("mobile"));
                int resId = DisplayUtils.getMobileAvatarRes(context, phoneVal);
                // -1 means no resource matches this mobile, so the default portrait is used.
                if(resId != -1) {
                    holder.logo.setImageResource(resId);
                } else {
                    holder.logo.setImageResource(R.drawable.ic_default_portrait);
                }
            }
        }
        return convertView;
    }
}
