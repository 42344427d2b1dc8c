/*
 * Binds each card map in the fragment's contactMaps to a list row and highlights the current
 * search keyword in the name, pinyin and number text. FilterCardsTask sets the keyword and swaps
 * contactMaps before it calls notifyDataSetChanged, so getView draws whichever list and weights
 * that filter left. The "weight" value a filter stored on each map decides how the pinyin line is
 * highlighted: as one contiguous match or letter by letter. Avatar and badge come from the
 * enterprise user cache, looked up by mobile number, and tapping the avatar opens the detail
 * screen for that row.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/** Adapter for the filtered contact list in the group directory fragment. */
class CardListAdapter extends BaseAdapter {
    /**
     * Package-visible so OpenCardClickListener can reach the fragment's contactMaps and activity
     * through the adapter.
     */
    final GroupTxlFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored lowercased by setKeyword; an empty keyword means no search is active, and rows are
     * drawn without highlights.
     */
    private String keyword = "";
    private boolean selectable = true;

    public CardListAdapter(GroupTxlFragment fragment, Context accountCtx) {
        this.fragment = fragment;
        this.context = accountCtx;
        this.inflater = LayoutInflater.from(accountCtx);
    }

    /**
     * Maps an index-bar position to the list position of the first card under that letter, using
     * the fragment's indexLetters and letterIndex. A position past the last letter gives -1, and a
     * negative one is clamped to the first letter, so -3 is read as 0.
     */
    public int indexOf2(int groupId) {
        if (groupId >= fragment.indexLetters.length) {
            return -1;
        }
        if (groupId < 0) {
            groupId = 0;
        }
        String curAlpha = fragment.indexLetters[groupId];
        return fragment.letterIndex.get(curAlpha);
    }

    public void setKeyword(String keyword2) {
        // Lowercased because getView also lowercases the row text before each indexOf, which makes
        // the match case-insensitive.
        keyword = keyword2.toLowerCase();
    }

    public void setSelectable(boolean enable) {
        selectable = enable;
    }

    public int getCount() {
        return fragment.contactMaps.size();
    }

    /**
     * A position outside the current list yields null rather than an exception;
     * GroupScrollListener checks for that null.
     */
    public Object getItem(int position) {
        HashMap map = null;
        try {
            map = (HashMap) fragment.contactMaps.get(position);
        } catch (Exception e) {

        }
        return map;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CardViewHolder holder = null;
        // A fresh row is inflated and its views cached in a CardViewHolder; a recycled row reuses
        // the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.component_card_list_item, null);
            holder = new CardViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.imageAvartar);
            holder.badge = (ImageView) view.findViewById(R.id.imageCornerBadge);
            holder.name = (TextView) view.findViewById(R.id.cardText);
            holder.phone = (TextView) view.findViewById(R.id.cardText2);
            holder.shortCode = (TextView) view.findViewById(R.id.cardText3);
            holder.remark = (TextView) view.findViewById(R.id.textRemark);
            view.setTag(holder);
        } else {
            holder = (CardViewHolder) view.getTag();
        }

        HashMap contactMap = null;
        try {
            contactMap = (HashMap) fragment.contactMaps.get(position);
        } catch (Exception e) {

        }
        if (contactMap != null) {
            String isShow = CommonUtils.trimOrEmpty((String) contactMap.get("is_show"));
            String cardName = CommonUtils.trimOrEmpty((String) contactMap.get("card_name"));
            String cardPyQ = CommonUtils.trimOrEmpty((String) contactMap.get("py_q"));
            String userMobile = CommonUtils.trimOrEmpty((String) contactMap.get("mobile"));
            String shortCode = CommonUtils.trimOrEmpty((String) contactMap.get("short_code"));
            // When is_show is "1" the mobile is left out and only the short code, if any, is
            // shown. For example, short code 612 with mobile 555 gives "612   555".
            String phone = "1".equals(isShow) ? "" : CommonUtils.trimOrEmpty((String) contactMap.get("mobile"));
            if (!"".equals(shortCode)) {
                phone = shortCode + "   " + phone;
            }
            // The pinyin line is hidden by default and becomes visible only when the search
            // highlights something in it.
            holder.phone.setVisibility(View.GONE);
            // With no search, the row shows the plain name, the full pinyin (py_q) and the number
            // text, with nothing highlighted.
            if (keyword.length() == 0) {
                holder.name.setText(cardName);
                holder.phone.setText(cardPyQ);
                holder.shortCode.setText(phone);
                holder.remark.setText("");
            } else {
                // The weight is set by FilterCardsTask: 0-99 means a name match, 100-199 an
                // initials (py_j) match, 200-299 a full-pinyin match, and 300 or more a number
                // match.
                int weight = CommonUtils.parseIntOrZero((String) contactMap.get("weight"));
                int startPos = cardName.toLowerCase().indexOf(keyword);
                if (startPos > -1) {
                    SpannableString styledText = new SpannableString(cardName);
                    // Only the first occurrence is colored, and the span covers exactly the
                    // keyword's length.
                    styledText.setSpan(new ForegroundColorSpan(-2265302), startPos, startPos + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.name.setText(styledText);
                } else {
                    holder.name.setText(cardName);
                }
                // Outside the initials range, the keyword is searched as a contiguous substring of
                // py_q; if it is not found, the pinyin line stays hidden.
                if ((weight < 100) || (weight >= 200)) {
                    startPos = cardPyQ.toLowerCase().indexOf(keyword);
                    if (startPos > -1) {
                        SpannableString styledText = new SpannableString(cardPyQ);
                        styledText.setSpan(new ForegroundColorSpan(-2265302), startPos, startPos + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.phone.setText(styledText);
                        holder.phone.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For an initials match, py_q is walked once, and for each keyword letter the
                    // next equal character after the previous hit is colored. For example, keyword
                    // "ab" against "AxxBxx" colors A at 0 and B at 3. The uppercased keyword is
                    // compared with py_q as stored, so only uppercase letters in py_q can be
                    // highlighted.
                    SpannableString pinyinText = new SpannableString(cardPyQ);
                    String upperKeyword = keyword.toUpperCase();
                    int searchPos = 0;
                    for (int kIdx = 0; kIdx < upperKeyword.length(); kIdx++) {
                        for (; searchPos < cardPyQ.length(); searchPos++) {
                            if (upperKeyword.charAt(kIdx) != cardPyQ.charAt(searchPos)) {
                                continue;
                            }
                            pinyinText.setSpan(new ForegroundColorSpan(-2265302), searchPos, searchPos + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // Moves past the hit so the next keyword letter is searched after it,
                            // which keeps the highlighted letters in order.
                            searchPos++;
                            break;
                        }
                    }
                    holder.phone.setText(pinyinText);
                    holder.phone.setVisibility(View.VISIBLE);
                }
                // The number line is highlighted wherever the keyword appears in it, whatever the
                // weight.
                startPos = phone.toLowerCase().indexOf(keyword);
                if (startPos > -1) {
                    SpannableString styledText = new SpannableString(phone);
                    styledText.setSpan(new ForegroundColorSpan(-2265302), startPos, startPos + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.shortCode.setText(styledText);
                } else {
                    holder.shortCode.setText(phone);
                }
            }
            // The lookup uses the raw mobile even when is_show hides it; with no cached user, the
            // row gets the default badge and avatar.
            HashMap<String, String> userMap = EntCardCache.findEntUserByMobile(context, userMobile);
            if (userMap != null) {
                String indexVerifiedStamp = CommonUtils.trimOrEmpty(userMap.get("user_bg"));
                if ("".equals(indexVerifiedStamp)) {
                    holder.badge.setImageResource(R.drawable.card_type_1);
                } else {
                    holder.badge.setImageResource(R.drawable.card_type_2);
                }
                String userCardFace = CommonUtils.trimOrEmpty(userMap.get("user_face"));
                // user_face is passed through Endpoints.joinCdnPath and loaded into the avatar by
                // the fragment's image loader.
                fragment.imageLoader.displayImage(holder.avatar, Endpoints.joinCdnPath(userCardFace));
            } else {
                holder.badge.setImageResource(R.drawable.card_type_1a);
                holder.avatar.setImageResource(R.drawable.avartar);
            }
            // A new listener is set on every bind, so a recycled row opens the card at its current
            // position.
            holder.avatar.setOnClickListener(new OpenCardClickListener(this, position));
        }
        return view;
    }
}
