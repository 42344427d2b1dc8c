/*
 * Binds the activity's displayList of contact maps to checkable list rows, and maps section
 * letters to row positions and back. Each row keeps a CardViewHolder2 as its view tag, which
 * ContactItemClickListener reads back when toggling the checkbox. Check state comes from the
 * activity's selectedCardIds. When setFilter has been given non-empty text, the matching parts of
 * the name, pinyin and phone text are coloured. The avatar and small icon depend on whether
 * EntCardCache finds a registered user for the row's mobile number.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.HashMap;

class ContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Shared with the listeners and tasks: displayList, sectionLetters, sectionPositions,
     * selectedCardIds and imageLoader are all read through this reference on every call.
     */
    final SelectByGroupTxlActivity activity;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held in lower case so that it can be matched against lower-cased name, pinyin and phone
     * text; an empty string turns highlighting off.
     */
    private String filter = "";
    private boolean enabled = true;

    public ContactAdapter(SelectByGroupTxlActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Takes effect only when rows are bound again, so callers need to refresh the list after
     * changing it; a null argument throws here.
     */
    public void setFilter(String filter) {
        this.filter = filter.toLowerCase();
    }

    @Override
    public int getCount() {
        return activity.displayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a position past the end; ContactScrollListener
        // relies on this when it asks for the first visible item.
        return position >= getCount() ? null : activity.displayList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections return -1, while negative sections are clamped to the first
        // letter.
        if (section >= activity.sectionLetters.length) {
            return -1;
        }
        if (section < 0) {
            section = 0;
        }
        String letter = activity.sectionLetters[section];
        // The start row comes from sectionPositions, keyed by the letter string rather than by the
        // section index.
        return (Integer) activity.sectionPositions.get(letter);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Walks the sections in order and stops at the first one that starts after the position.
        // For example, with sections starting at rows 0, 5 and 12, position 7 gives 0 and then 1,
        // and stops at 12, so section 1 is returned. Positions past the last start fall through to
        // the last index.
        int prevSection = 0;
        for (int i = 0; i < activity.sectionLetters.length; i++) {
            if (getPositionForSection(i) > position) {
                return prevSection;
            }
            prevSection = i;
        }
        return prevSection;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder2 holder;
        // A recycled row already holds its views in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_card_select2, null);
            holder = new CardViewHolder2();
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.iv_mobile_type);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_card_name);
            holder.pinyinText = (TextView) convertView
                    .findViewById(R.id.tv_pinyin);
            holder.mobileText = (TextView) convertView
                    .findViewById(R.id.tv_mobile);
            holder.shortCodeText = (TextView) convertView
                    .findViewById(R.id.tv_short_code);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder2) convertView.getTag();
        }

        // If the position cannot be read as a map, item stays null and the row is returned with
        // whatever it showed before.
        HashMap<String, String> item = null;
        try {
            item = (HashMap<String, String>) activity.displayList
                    .get(position);
        } catch (Exception e) {
        }
        if (item != null) {
            String isShow = CommonUtils.trimOrEmpty(item.get("is_show"));
            String name = CommonUtils.trimOrEmpty(item.get("card_name"));
            String pinyin = CommonUtils.trimOrEmpty(item.get("py_q"));
            String shortCode = CommonUtils.trimOrEmpty(item.get("short_code"));
            // When is_show is "1", the mobile number is blanked for both display and highlighting.
            String mobile = "1".equals(isShow) ? ""
                    : CommonUtils.trimOrEmpty(item.get("mobile"));
            String phoneInfo = "";
            // Shows the short code, three spaces, then the mobile; the short code is left out when
            // it is empty.
            if ("".equals(shortCode)) {
                phoneInfo = mobile;
            } else {
                phoneInfo = shortCode + "   " + mobile;
            }

            // Hidden on every bind because a recycled row may still have it visible from an
            // earlier filtered match.
            holder.pinyinText.setVisibility(View.GONE);

            // The checkbox is driven by the selected id set, not by the row's "cBox" entry, so the
            // selection survives reloads and filtering.
            if (activity.selectedCardIds.contains(item.get("card_id"))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            if (filter.length() == 0) {
                holder.nameText.setText(name);
                holder.pinyinText.setText(pinyin);
                holder.mobileText.setText(phoneInfo);
                holder.shortCodeText.setText("");
            } else {
                // A weight from 100 to 199 marks an initials match and selects the subsequence
                // highlighting below; missing or unparsable weights count as 0.
                int matchType = CommonUtils.parseIntOrZero(item.get("weight"));
                // Case-insensitive substring match; the span covers exactly the filter's length
                // starting at the first hit.
                int idx1 = name.toLowerCase().indexOf(filter);
                SpannableString highlighted;
                if (idx1 > -1) {
                    highlighted = new SpannableString(name);
                    highlighted
                            .setSpan(
                                    new ForegroundColorSpan(Color
                                            .parseColor("#DD6F2A")), idx1,
                                    idx1 + filter.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(highlighted);
                } else {
                    holder.nameText.setText(name);
                }

                // initials match: highlight each typed letter in order within the pinyin
                if (matchType >= 100 && matchType < 200) {
                    highlighted = new SpannableString(pinyin);
                    String upper = filter.toUpperCase();
                    // i walks the typed letters and j walks the pinyin without going back, so
                    // letters are matched in order. For example, filter "zs" on pinyin "ZHANGSAN"
                    // colours Z at 0 and S at 5. Once a letter finds no match, j is at the end and
                    // no later letter is coloured. The comparison is case-sensitive against the
                    // pinyin as stored.
                    int i = 0;
                    int j = 0;
                    while (i < upper.length()) {
                        for (; j < pinyin.length(); j++) {
                            if (upper.charAt(i) == pinyin.charAt(j)) {
                                highlighted.setSpan(new ForegroundColorSpan(
                                        Color.parseColor("#DD6F2A")), j, j + 1,
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                j++;
                                break;
                            }
                        }
                        i++;
                    }
                    holder.pinyinText.setText(highlighted);
                    holder.pinyinText.setVisibility(View.VISIBLE);
                } else {
                    // Plain substring match in the pinyin; the pinyin line is shown only when the
                    // filter is found.
                    int idx2 = pinyin.toLowerCase().indexOf(filter);
                    if (idx2 > -1) {
                        highlighted = new SpannableString(pinyin);
                        highlighted
                                .setSpan(
                                        new ForegroundColorSpan(Color
                                                .parseColor("#DD6F2A")),
                                        idx2,
                                        idx2 + filter.length(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.pinyinText.setText(highlighted);
                        holder.pinyinText.setVisibility(View.VISIBLE);
                    }
                }

                // Short code and mobile are searched as one string, so a match can run across the
                // separating spaces.
                int idx3 = phoneInfo.toLowerCase().indexOf(filter);
                if (idx3 > -1) {
                    highlighted = new SpannableString(phoneInfo);
                    highlighted
                            .setSpan(
                                    new ForegroundColorSpan(Color
                                            .parseColor("#DD6F2A")),
                                    idx3,
                                    idx3 + filter.length(),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.mobileText.setText(highlighted);
                } else {
                    holder.mobileText.setText(phoneInfo);
                }
            }

            // The lookup uses the possibly blanked mobile, so rows with is_show "1" search with an
            // empty number.
            HashMap<String, String> entUser = EntCardCache
                    .findEntUserByMobile(context, mobile);
            boolean isRegistered = (entUser != null);
            if (isRegistered) {
                // An empty user_bg picks one default face and any other value picks the other; the
                // status icon is then loaded from the CDN path of user_face.
                if ("".equals(CommonUtils.trimOrEmpty(entUser.get("user_bg")))) {
                    holder.avatar.setImageResource(R.drawable.icon_face_f);
                } else {
                    holder.avatar
                            .setImageResource(R.drawable.bg_red_default_pic);
                }
                String userFace = CommonUtils
                        .trimOrEmpty(entUser.get("user_face"));
                activity.imageLoader.loadImage(holder.statusIcon,
                        Endpoints.joinCdnPath(userFace));
            } else {
                holder.avatar.setImageResource(R.drawable.icon_face_m);
                // Re-reads the unblanked number so the carrier icon is based on the real mobile
                // even when it is hidden from display.
                mobile = CommonUtils.trimOrEmpty(item.get("mobile"));
                int iconRes = DisplayUtils.getCarrierIcon(context, mobile);
                // -1 from getCarrierIcon means no carrier icon, so the generic cn_other icon is
                // used instead.
                if (iconRes != -1) {
                    holder.statusIcon.setImageResource(iconRes);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.cn_other);
                }
            }
        }

        return convertView;
    }
}
