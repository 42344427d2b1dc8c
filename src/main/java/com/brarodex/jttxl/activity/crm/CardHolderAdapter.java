/*
 * Binds the fragment's contactList, a list of string maps for business cards, to list rows, and
 * answers fast-scroll section queries from the fragment's sectionLetters and sectionPositions.
 * With no keyword, a row shows name, duty and company. Once setKeyword supplies search text, every
 * matching field is tinted, and the pinyin and mobile rows appear only when they hold a match. The
 * per-card "weight" written by the search step decides how the pinyin row is highlighted. The
 * adapter keeps no copy of the data, so the fragment must call notifyDataSetChanged after it
 * replaces contactList.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.a.jttxl.util.StringUtil;

import java.util.HashMap;

class CardHolderAdapter extends BaseAdapter 
implements SectionIndexer {

    private Context context;
    private LayoutInflater inflater;
    /**
     * An empty keyword means no search is active, and getView then draws plain, unhighlighted
     * rows.
     */
    private String keyword = "";
    private boolean enabled;

    final CardHolderFragment fragment;

    public void setKeyword(final String key) {
        // Callers must pass non-null text. It is lower-cased once here so that getView can match
        // with a plain indexOf against lower-cased fields.
        keyword = key.toLowerCase();
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public CardHolderAdapter(final CardHolderFragment fragment, final Context context1) {
        this.fragment = fragment;

        enabled = true;

        context = context1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the fragment's current list on every call, so the count follows whichever list the
        // search or sort step last assigned.
        return fragment.contactList.size();
    }

    @Override
    public Object getItem(int position) {
        HashMap<String, String> item = null;

        // An out-of-range position is swallowed and yields null instead of throwing.
        try {
            item = fragment.contactList.get(position);
        }
        catch (Exception e) {
            // ignoring
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section past the last letter returns -1, and a negative one is clamped to the first
        // letter; the letter's starting row is then looked up in sectionPositions.
        if (section >= fragment.sectionLetters.length) {
            return -1;
        }
        if (section < 0) {
            section = 0;
        }
        return fragment.sectionPositions.get(fragment.sectionLetters[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // pos holds the last section index visited, which is the section containing the given
        // position once a later section starts after it or the sections run out.
        int pos = 0;
        // Example: with sections starting at rows 0, 5 and 12, position 7 passes sections 0 and 1
        // and stops at section 2 (12 > 7), so it returns 1. A position beyond the last start
        // returns the last section.
        for (int i = 0; i < fragment.sectionLetters.length; i++) {
            int nextPos = getPositionForSection(i);
            if (nextPos > position) {
                return pos;
            }
            pos = i;
        }
        return pos;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CardViewHolder holder;

        // A row is inflated and its views cached in a CardViewHolder tag only when the list offers
        // no recycled view. Recycled rows reuse the cached views, so every text and visibility
        // must be set again below. The views are used by position, not by their names: name shows
        // the name, company the full pinyin, title the mobile, phone the duty and email the
        // company.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_holder_item_layout, null);
            holder = new CardViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.head_portrait_rl);
            holder.name = (TextView) convertView.findViewById(R.id.card_name_tx);
            holder.company = (TextView) convertView.findViewById(R.id.card_name_py_tx);
            holder.title = (TextView) convertView.findViewById(R.id.mobile_prompt_tx);
            holder.phone = (TextView) convertView.findViewById(R.id.duty_prompt_tx);
            holder.email = (TextView) convertView.findViewById(R.id.company_prompt_tx);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        HashMap<String, String> ht = null;

        try {
            // As in getItem, a bad position leaves ht null, and the row is returned without
            // rebinding its views.
            ht = fragment.contactList.get(position);
        }
        catch (Exception e) {
            // ignoring
        }

        if (ht != null) {
            String name = StringUtil.trimOrEmpty(ht.get("crm_card_chn_name"));
            String name_py = StringUtil.trimOrEmpty(ht.get("crm_card_name_PY_Q"));
            String mobile = StringUtil.trimOrEmpty(ht.get("crm_card_mobile"));
            String duty = StringUtil.trimOrEmpty(ht.get("crm_card_duty"));
            String company = StringUtil.trimOrEmpty(ht.get("crm_card_company"));

            // 职位为空时，隐藏相应项
            if ("".equals(duty)) {
                holder.phone.setVisibility(View.GONE);
            }
            else {
                holder.phone.setVisibility(View.VISIBLE);
            }

            // 公司为空时，隐藏相应项
            if ("".equals(company)) {
                holder.email.setVisibility(View.GONE);
            }
            else {
                holder.email.setVisibility(View.VISIBLE);
            }

            // With no keyword, the mobile and pinyin rows are always hidden, so only name, duty
            // and company can be visible.
            if (keyword.length() == 0) {
                // 显示名称
                holder.name.setText(name);
                // 显示手机
                holder.title.setText(mobile);
                // 显示职位
                holder.phone.setText(duty);
                // 显示公司
                holder.email.setText(company);
                holder.title.setVisibility(View.GONE);
                holder.company.setVisibility(View.GONE);
            }
            else {
                // The weight comes from SearchCardsTask. It is the match offset for a name,
                // mobile, duty or company hit, 100 plus the offset for an initials hit, and 200
                // plus the offset for a full-pinyin hit. A missing or unparsable value becomes 0.
                int weight = StringUtil.parseIntOrZero(ht.get("weight"));
                // 名称选中
                int pos1 = name.toLowerCase().indexOf(keyword);
                // The offset is found in the lower-cased text, but the span of keyword.length()
                // characters is applied to the original text.
                if (pos1 > -1) {
                    SpannableString styled = new SpannableString(name);
                    styled.setSpan(
                            new ForegroundColorSpan(0xffdd6f2a), pos1, pos1 + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 选中高亮
                    holder.name.setText(styled);
                }
                else {
                    holder.name.setText(name);
                }
                // 首拼选中
                if (weight >= 100 && weight < 200) {
                    SpannableString styled = new SpannableString(name_py);
                    String kw = keyword.toUpperCase();
                    int k = 0;
                    for (int i = 0; i < kw.length(); i++) {
                        for (; k < name_py.length(); k++) {
                            if (kw.charAt(i) == name_py.charAt(k)) {
                                styled.setSpan(
                                        new ForegroundColorSpan(0xffdd6f2a), k, k + 1,
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                k++;
                                break;
                            }
                        }
                    }
                    // 选中高亮
                    holder.company.setText(styled);
                    holder.company.setVisibility(View.VISIBLE);
                }
                else {
                    // Any other weight highlights a plain substring of the full pinyin, and the
                    // pinyin row is hidden when there is no such substring.
                    pos1 = name_py.toLowerCase().indexOf(keyword);
                    if (pos1 > -1) {
                        SpannableString styled = new SpannableString(name_py);
                        styled.setSpan(
                                new ForegroundColorSpan(0xffdd6f2a), pos1, pos1 + keyword.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // 选中高亮
                        holder.company.setText(styled);
                        holder.company.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.company.setVisibility(View.GONE);
                    }
                }
                // 手机选中
                pos1 = mobile.toLowerCase().indexOf(keyword);
                if (pos1 > -1) {
                    SpannableString styled = new SpannableString(mobile);
                    styled.setSpan(
                            new ForegroundColorSpan(0xffdd6f2a), pos1, pos1 + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 选中高亮
                    holder.title.setText(styled);
                    holder.title.setVisibility(View.VISIBLE);
                }
                else {
                    holder.title.setText(mobile);
                    holder.title.setVisibility(View.GONE);
                }
                // 职位选中
                pos1 = duty.toLowerCase().indexOf(keyword);
                if (pos1 > -1) {
                    SpannableString styled = new SpannableString(duty);
                    styled.setSpan(
                            new ForegroundColorSpan(0xffdd6f2a), pos1, pos1 + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 选中高亮
                    holder.phone.setText(styled);
                }
                else {
                    holder.phone.setText(duty);
                }
                // 公司选中
                pos1 = company.toLowerCase().indexOf(keyword);
                if (pos1 > -1) {
                    SpannableString styled = new SpannableString(company);
                    styled.setSpan(
                            new ForegroundColorSpan(0xffdd6f2a), pos1, pos1 + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 选中高亮
                    holder.email.setText(styled);
                }
                else {
                    holder.email.setText(company);
                }
            }

            // The placeholder is set first so a recycled row does not keep the previous card's
            // photo. A non-empty head image path is then passed to fragment.scanner after
            // Endpoints joins it into an upload path.
            holder.photo.setImageResource(R.drawable.card_holder);
            String headImage = StringUtil.trimOrEmpty(ht.get("crm_card_headImage"));
            if (headImage != null && headImage.length() > 0) {
                fragment.scanner.loadImage(
                    holder.photo, Endpoints.joinUploadPath(headImage));
            }
            else {
                // 加载缺省图标
                holder.photo.setImageResource(R.drawable.card_holder);
            }
        }

        return convertView;
    }

}
