/*
 * Backs the contact search list with two lists: the full source list set by setData, and a display
 * list that each ContactFilter run replaces. getView recomputes the same name and number fields
 * the filter searched. It colours the first occurrence of filterText in the name, the pinyin line
 * and the number, and uses the stored weight to choose how the pinyin is marked. Avatars come from
 * the enterprise card cache for "E" rows and from the device contact photo for the others. The
 * filter and the activity's listeners reach the package-private lists, handler and filterText
 * directly.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSearchAdapter extends BaseAdapter{

	
	private ListView listView;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * These are the rows the filter searches; setData replaces the reference rather than copying.
	 */
	ArrayList<HashMap<String,String>> sourceList = new ArrayList<HashMap<String,String>>();
	/**
	 * These are the rows on screen. The filter swaps in a new list and sorts it, so getCount and
	 * getView follow the last published result.
	 */
	ArrayList<HashMap<String,String>> displayList = new ArrayList<HashMap<String,String>>();
	/**
	 * Receives message 10 after a filter publishes results and message 11 when it publishes none.
	 */
	Handler handler;
	private boolean loadPhotos = true;
	private com.ab.a.i imageLoader;
	
	/**
	 * Holds the query of the last published filter so getView can highlight it; it stays empty
	 * until a filter publishes.
	 */
	String filterText = "";
	
	public ContactSearchAdapter(Context context,Handler handler,ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		this.handler = handler;
		imageLoader = new com.ab.a.i(context);
	}
	
	public Filter getFilter(){
		// Each call builds a new filter, so one caller's query state is not shared with another.
		return new ContactFilter(this);
	}
	
	/**
	 * 刷新源数据，每次执行filter时，都是在这个基础上进行过滤
	 */
	public void setData(ArrayList<HashMap<String,String>> data){
		sourceList = data;
		// Only the display list is cleared, so a filter run must publish before any row shows
		// again.
		displayList.clear();
	}
	
	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end, so the scroll listener can probe a position without an
		// exception.
		return position >= getCount() ? null : displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if(convertView == null){
			// Each row is inflated once and then recycled, and the holder kept in the tag avoids
			// repeated view lookups.
			convertView = inflater.inflate(R.layout.item_list_layout, null);
			holder = new ItemViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.contact_avatar);
			holder.background = (ImageView)convertView.findViewById(R.id.contact_avatar_background);
			holder.nameText = (TextView)convertView.findViewById(R.id.title);
			holder.numberText = (TextView)convertView.findViewById(R.id.description);
			holder.extraText = (TextView)convertView.findViewById(R.id.extra_info);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		HashMap<String,String> map = displayList.get(position);
		String pinyin_j = CommonUtils.trimOrEmpty(map.get("py_j"));
		String pinyin_q = CommonUtils.trimOrEmpty(map.get("py_q"));
		String numberStr = "";
		String numberStr2 = "";
		if("E".equals(map.get("flag"))){
			if("1".equals(map.get("is_show"))){
				numberStr = CommonUtils.trimOrEmpty(map.get("short_code"));
			}else{
				numberStr = CommonUtils.trimOrEmpty(map.get("mobile"))+"   "+CommonUtils.trimOrEmpty(map.get("short_code"));
			}
			numberStr2 = CommonUtils.trimOrEmpty(map.get("card_name"));
		}else{
			numberStr = CommonUtils.trimOrEmpty(map.get("number"));
			numberStr2 = CommonUtils.trimOrEmpty(map.get("display_name"));
		}
		
		// A missing or unparsable weight counts as 0, which sends the pinyin line to the plain
		// substring branch below.
		int weight = CommonUtils.parseIntOrZero(map.get("weight"));
		
		// An empty filterText matches at index 0 of every field. Each field then gets an empty
		// span, and the pinyin line stays visible.
		String lowStr = filterText.toLowerCase();
		int idx0 = numberStr2.toLowerCase().indexOf(lowStr);
		if(idx0 > -1){
			SpannableString caption = new SpannableString(numberStr2);
			caption.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx0,idx0+lowStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameText.setText(caption);
		}else{
			holder.nameText.setText(numberStr2);
		}
		
		// Weights from 100 to 199 mean the query matched the short pinyin. Each query letter is
		// uppercased and sought in the full pinyin after the previous hit, with an exact
		// comparison, so only uppercase letters there can match. Example: query "zs" over
		// "ZhangSan" marks Z at 0, then resumes at 1 and marks S at 5.
		if(weight >= 100 && weight < 200){
			//按顺序在全拼中高亮输入的首字母
			SpannableString secondary = new SpannableString(pinyin_q);
			String lowStr2 = lowStr.toUpperCase();
			int start = 0,len0 = lowStr2.length(),end = pinyin_q.length();
			for(int n=0;n<len0;n++){
				for(;start<end;start++){
					char cSub = lowStr2.charAt(n);
					char cTag = pinyin_q.charAt(start);
					if(cSub == cTag){
						secondary.setSpan(new ForegroundColorSpan(0xffdd6f2a), start, start+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						// Stepping past the matched letter before break, which skips the loop's
						// own increment, makes the next query letter search further on.
						start++;
						break;
					}
				}
			}
			holder.numberText.setText(secondary);
			holder.numberText.setVisibility(View.VISIBLE);
		}else{
			int idx = pinyin_q.toLowerCase().indexOf(lowStr);
			if(idx > -1){
				SpannableString secondary = new SpannableString(pinyin_q);
				secondary.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx,idx+lowStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.numberText.setText(secondary);
				holder.numberText.setVisibility(View.VISIBLE);
			}else{
				// Without a match the full pinyin is still set as text but hidden.
				holder.numberText.setText(pinyin_q);
				holder.numberText.setVisibility(View.GONE);
			}
		}
		
		int idx2 = numberStr.toLowerCase().indexOf(lowStr);
		if(idx2 > -1){
			SpannableString secondary = new SpannableString(numberStr);
			secondary.setSpan(new ForegroundColorSpan(0xffdd6f2a), idx2,idx2+lowStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.extraText.setText(secondary);
		}else{
			holder.extraText.setText(numberStr);
		}
		

		// "E" rows look up the enterprise card by mobile. A missing card or an empty face gives
		// the default background and the no-head avatar; a face is loaded over that avatar.
		if("E".equals(map.get("flag"))){
			HashMap<String,String> cardMap = EntCardCache.findEntUserByMobile(context, CommonUtils.trimOrEmpty(map.get("mobile")));
			if(cardMap != null){
				String face = CommonUtils.trimOrEmpty(cardMap.get("user_face"));
				String bg = CommonUtils.trimOrEmpty(cardMap.get("user_bg"));
				if("".equals(bg)){
					holder.background.setImageResource(R.drawable.default_con_back);
				}else{
					holder.background.setImageResource(R.drawable.usercard_item_head_photo_bg);
				}
				
				// An empty face replaces the background chosen just above with the default one.
				if(face.length() <= 0){
					holder.background.setImageResource(R.drawable.default_con_back);
					holder.avatar.setImageResource(R.drawable.avatar_nohead);
				}else{
					holder.avatar.setImageResource(R.drawable.avatar_nohead);
					imageLoader.displayImage(holder.avatar, Endpoints.joinCdnPath(face));
				}
			}else{
				holder.background.setImageResource(R.drawable.default_con_back);
				holder.avatar.setImageResource(R.drawable.avatar_nohead);
			}
		}else{
			// The placeholder is set first so a recycled row drops the previous contact's picture;
			// it stays when no photo bitmap is found.
			holder.avatar.setImageResource(R.drawable.avatar_nohead);
			if(loadPhotos){
				Bitmap bmp = ContactHelper.loadContactPhoto(context, map.get("photo_id"));
				if(bmp != null){
					holder.avatar.setImageBitmap(bmp);
				}
			}
			
			holder.background.setImageResource(R.drawable.mask_photo_round);
		}
		
		// When the name equals the full pinyin, only the pinyin line shows, so the same text does
		// not appear twice.
		if(numberStr2.equals(pinyin_q)){
			holder.nameText.setVisibility(View.GONE);
			holder.numberText.setVisibility(View.VISIBLE);
		}else{
			holder.nameText.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

}
