/*
 * Fills the member list of the group member screen and highlights matches when a filter is set.
 * The adapter keeps its own list of row maps. setData replaces that list and refreshes the view,
 * and setFilter sets the lowercase keyword that getView highlights in the name, pinyin and number.
 * getView also sets the checkbox from the cBox value and picks the avatar by the row's source
 * value: an enterprise user face, a CRM card head image, or a local contact photo.
 * getSectionPosition turns an index-bar letter position into the first row of that letter, using
 * the activity's letters array and letterIndex map.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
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
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class MemberListAdapter extends BaseAdapter {
    final DivideGroupDelMemberActivity activity;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * An empty value means no filter. setFilter always stores it in lowercase, so it can be
     * compared with lowercased fields.
     */
    private String filterText = "";

    /**
     * The constructor and setData copy rows into this list, so changes to the caller's list are
     * not seen until setData runs again. The row maps themselves are shared, not copied.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();  

    public MemberListAdapter(final DivideGroupDelMemberActivity divideGroupDelMemberActivity,
            Context ctx, ArrayList data) {
        activity = divideGroupDelMemberActivity;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        // This is an unchecked cast, so data must hold string-to-string maps. A null list throws
        // here.
        items.addAll((ArrayList<? extends HashMap<String, String>>) data);
    }

    /**
     * 根据指定的位置获取对应字母分类的起始位置
     */
    public int getSectionPosition(int position){
        // A result of -1 means the position is past the end of the letter bar.
        int sectionPos = -1;

        if(position >= activity.letters.length){
            return sectionPos;
        }

        // 位置在有效范围，计算分类的位置
        if(position < 0){
            // A negative position is treated as the first letter.
            position = 0;
        }
        String letter = activity.letters[position];
        // The activity's letterIndex maps each letter to the first row under it.
        sectionPos = activity.letterIndex.get(letter);
        return sectionPos;
    }

    public void setFilter(String keyword) {
        // keyword must not be null. An empty string switches highlighting off in getView.
        filterText = keyword.toLowerCase();
    }

    public void setData(ArrayList<HashMap<String, String>> data) {
        items.clear();
        items.addAll(data);
        // This makes the list view call getView again for the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        HashMap<String, String> obj = null;
        try {
            // An out-of-range position gives null instead of throwing.
            obj = items.get(position);
        }catch(Exception e){}// 无数据 或 不存在
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.m1_20_divide_group_member_item, null);
            holder = new MemberViewHolder();
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.chkSelect);
            holder.avatar = (ImageView)convertView.findViewById(R.id.m1_20_group_member_avatar);
            holder.badge = (ImageView)convertView.findViewById(R.id.m1_20_group_member_badge);
            holder.nameText = (TextView)convertView.findViewById(R.id.m1_20_group_member_name);
            holder.pinyinText = (TextView)convertView.findViewById(R.id.m1_20_group_member_pinyin);
            holder.numberText = (TextView)convertView.findViewById(R.id.m1_20_group_member_number);
            holder.tagText = (TextView)convertView.findViewById(R.id.m1_20_group_member_tag);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
            // In select mode, a recycled row's checkbox is made visible.
            if(activity.selectMode){//多选处理
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        HashMap<String, String> member = null;
        try {
            member = items.get(position);
        }catch(Exception e){}
        // A position past the end leaves member null, and the row is returned unchanged.
        if(member == null) {
            return convertView;
        }
        // 主数据：名称/编号
        String name = CommonUtils.trimOrEmpty(member.get(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        String number = CommonUtils.trimOrEmpty(member.get("number"));
        // A blank name is replaced by the placeholder and written back into the shared row map, so
        // every reader of that map sees the placeholder from then on.
        if("".equals(name)) {
          name="未知用户";
          member.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        }
        String pinyin = CommonUtils.trimOrEmpty(member.get("py_q"));
        // The pinyin line is hidden on every bind and shown again only on a match, so a recycled
        // row never keeps an old match visible.
        holder.pinyinText.setVisibility(View.GONE);
        // Only the exact string "true" checks the box. Any other value, including null, unchecks
        // it.
        if("true".equals(member.get("cBox"))){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // With no filter, the name and number are shown plain and the tag text is cleared.
        if(filterText.length() == 0) {// 无过滤条件
            holder.nameText.setText(name);
            holder.numberText.setText(number);
            holder.tagText.setText("");
        }else {// 含过虑条件，突出显示结果
            // The weight is the filter task's score: 0 to 99 for a name match, 100 to 199 for
            // initials, 200 to 299 for full pinyin, and 300 up for the number.
            int weight = CommonUtils.parseIntOrZero(member.get("weight"));
            int index = name.toLowerCase().indexOf(filterText);
            if(index > -1){
                SpannableString str = new SpannableString(name);
                // Each highlight covers exactly the keyword. For example, filter "li" in "Zhang
                // Li" lowercases to index 6, so the span runs from 6 to 8.
                str.setSpan(new ForegroundColorSpan(-2265302), index
                        , index + filterText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.nameText.setText(str);
            }else{
                holder.nameText.setText(name);
            }
            // An initials match highlights letters in the full pinyin one at a time. Each
            // uppercased filter letter is searched for from just after the last hit. The pinyin is
            // compared as stored, so only its uppercase letters can match. Example: pinyin "WU
            // JUN" with filter "wj" marks W at 0, then searches from 1 and marks J at 3.
            if(weight >= 100 && weight < 200){
                SpannableString str = new SpannableString(pinyin);
                String filter = filterText.toUpperCase();
                int k = 0;
                // 按顺序在拼音中逐个匹配过滤字符
                for(int i=0; i<filter.length(); i++){
                    for(; k<pinyin.length(); k++){
                        if(filter.charAt(i) == pinyin.charAt(k)){
                            str.setSpan(new ForegroundColorSpan(-2265302), k, k + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // Moving k past the hit before the break keeps the next filter letter
                            // from matching the same character. If a letter is not found, k runs
                            // to the end and no later letter is marked.
                            k++;
                            break;
                        }
                    }
                }
                holder.pinyinText.setText(str);
                holder.pinyinText.setVisibility(View.VISIBLE);
            }else{
                // For all other weights, the keyword is highlighted as a plain substring of the
                // full pinyin. With no match, the pinyin line stays hidden.
                index = pinyin.toLowerCase().indexOf(filterText);
                if(index > -1){
                    SpannableString str = new SpannableString(pinyin);
                    str.setSpan(new ForegroundColorSpan(-2265302), index, index + filterText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.pinyinText.setText(str);
                    holder.pinyinText.setVisibility(View.VISIBLE);
                }
            }
            // The number is highlighted whatever the weight is, so a single keyword can mark both
            // the name and the number.
            index = number.toLowerCase().indexOf(filterText);
            if(index > -1){
                SpannableString str = new SpannableString(number);       
                str.setSpan(new ForegroundColorSpan(-2265302), index, index + filterText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);       
                holder.numberText.setText(str);
            }else{
                holder.numberText.setText(number);
            }
        }
        // For source "2", the member's first card gives a mobile number, and that number finds the
        // enterprise user whose face is loaded. With no card or no user, the default head is
        // shown.
        if("2".equals(member.get("source"))){// 企业用户
            HashMap<String, String> firstCard = EntCardCache.findEntCardById(context, member.get("user_id"));
            HashMap<String, String> user = null;
            if(firstCard != null) {
                user = EntCardCache.findEntUserByMobile(context, firstCard.get("mobile"));
            }
            if(user != null){
                // 头像
                String userFace = CommonUtils.trimOrEmpty(user.get("user_face"));
                activity.imageLoader.displayImage(holder.avatar, Endpoints.joinCdnPath(userFace));
            }else{
                holder.avatar.setImageResource(R.drawable.ic_head);
            }
        }else if("3".equals(member.get("source"))){//CRM用户
            Map<String,String> crmCard = CrmCardCache.findCardById(context, member.get("user_id"));
            String headImage = null;
            if(crmCard != null){
                headImage = CommonUtils.trimOrEmpty(crmCard.get("crm_card_headImage"));
            }
            if(headImage != null && headImage.length() > 0){
                // A head image that starts with http is loaded as it is. Any other value is joined
                // to the upload path. Math.min keeps substring in range for values shorter than
                // four characters.
                if("http".equals(headImage.substring(0, Math.min(4, headImage.length())))){
                    activity.imageLoader.displayImage(holder.avatar, headImage);
                }else{
                    activity.imageLoader.displayImage(holder.avatar, Endpoints.joinUploadPath(headImage));
                }
            }else{
                holder.avatar.setImageResource(R.drawable.ic_head);
            }
        }else{// 非企业用户
            // 头像
            Bitmap photo = ContactHelper.loadContactPhoto(context, member.get("photo_id"));
            if(photo == null) {
                holder.avatar.setImageResource(R.drawable.ic_head);
            }else {
                holder.avatar.setImageBitmap(photo);
            }
        }
        return convertView;
    }
}
