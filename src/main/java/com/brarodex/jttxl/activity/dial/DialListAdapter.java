/*
 * Backs the dial page's result list. It keeps every searchable row as a field map in items but
 * shows only the SearchMatch entries in filtered, which DialSearchFilter builds from items and
 * sorts. Each row is drawn according to how it matched, with the matched part of the pinyin or
 * number colored. Rows flagged "E" take their text from card fields and their badge and avatar
 * from the card cache. Other rows use device contact fields and a contact photo that is loaded
 * only while photoEnabled is true, a flag the scroll listener toggles.
 */
package com.brarodex.jttxl.activity.dial;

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

import com.ab.a.i;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DialListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * All rows that can be searched; the filter and getView read keys such as "flag", "py_j",
	 * "py_q" and the number fields from each map.
	 */
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows actually shown, since getCount, getItem and getView read only this list, so nothing
	 * appears until a filter result is published.
	 */
	ArrayList<SearchMatch> filtered = new ArrayList<SearchMatch>();
	/**
	 * Query of the most recently published filter result.
	 */
	String filterText = "";
	Handler handler;
	private ListView listView;
	private LayoutInflater inflater;
	/**
	 * Set to false by the scroll listener while the list moves, so contact photos are not loaded
	 * during scrolling.
	 */
	private boolean photoEnabled = true;
	private i imageLoader = null;


	public DialListAdapter(Context ctx,Handler handler,ListView lv) {
		this.inflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.listView = lv;
		this.handler = handler;
		
		imageLoader = new i(context);        
        imageLoader.d(100);
        imageLoader.e(100);
        imageLoader.f(1);
        imageLoader.c(R.drawable.default_avatar);		        
	}
	

	public Filter getFilter() {
		// Each call builds a new filter with its own lastQuery.
		return new DialSearchFilter(this);
	}



	/**
	 * Returns the field map behind a displayed row, or null when position is at or past the end of
	 * filtered.
	 */
	public Object getItemMap(int position) {
		SearchMatch filteredItem = (SearchMatch)getItem(position);
		return filteredItem == null ? null : filteredItem.item;
	}



	/**
	 * Replaces the searchable rows and empties the shown list without notifying the view, so a new
	 * filter pass is needed before anything shows again.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
		this.filtered.clear();
	}
	
	public void setShowPhoto(boolean show) {
		photoEnabled = show;
	}


	@Override
	public int getCount() {
		return filtered.size();
	}


	@Override
	public Object getItem(int position) {
		// Positions at or past the count yield null instead of throwing, but negative positions
		// are not checked.
		return position >= getCount() ? null : filtered.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		ViewHolder holder;
		// 通常情况下，convertView为null
		if (convertView == null) {
			// 加载item相对应的布局文件，并将其转换为View实例
			convertView = inflater.inflate(R.layout.signal_listview_item_linear_dial, null);
			// 创建ViewHolder对象
			holder = new ViewHolder();
			// 缓存图像和说明文字的View实例
			holder.avatarView = (ImageView) convertView.findViewById(R.id.listitem_avatar_img);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.listitem_badge_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.listitem_name_textview);
			holder.pinyinView = (TextView)convertView.findViewById(R.id.listitem_pinyin_textview);
			holder.numberView = (TextView)convertView.findViewById(R.id.listitem_number_textview);
			// 将准备好的ViewHolder对象使用setTag()方法缓存起来
			convertView.setTag(holder);
		} else {
			// 直接使用getTag()的返回值
			holder = (ViewHolder) convertView.getTag();
		}	
		

		String flag = null;
		
		SearchMatch filteredItem = filtered.get(position);
		HashMap<String, String> item = filteredItem.item;		
		
		flag = item.get("flag");
		
		// Rows flagged "E" are card entries, and every other row is a device contact.
		if("E".equals(flag)){
			String isShow = item.get("is_show");
			String cardName = item.get("card_name");
			String pinyin = item.get("py_q");
			String mobile = item.get("mobile");
			
			String number = null;
			// When is_show is "1" only the short code is shown. Otherwise mobile and short code
			// are joined with three spaces, which is the same string the filter searches for
			// number matches.
			if("1".equals(isShow)){
				
				//如果名片公开，则显示分机号码
				number = item.get("short_code");
					
			}else{
				
				//如果名片没有公开，则显示手机号和分机号
				number = item.get("mobile") + "   " + item.get("short_code");
	
			}
			
			
			// Type 1 is an initials match, where each matched letter is found in order in the full
			// pinyin and colored. For matchText "zs" and pinyin "ZHANGSAN", positions 0 and 5 get
			// colored. The comparison is against the uppercased match text, so only uppercase
			// letters in py_q can match.
			if(filteredItem.matchType == 1){//简拼匹配
				SpannableString sp = new SpannableString(pinyin);
				String upperCaseFilterText = filteredItem.matchText.toUpperCase();
				int py = 0;
						
				for (int fi = 0; fi < upperCaseFilterText.length(); fi++) {
			        for (; py < pinyin.length(); py++) {
			        	if (upperCaseFilterText.charAt(fi) == pinyin.charAt(py)){
			        		sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			    					py, py + 1,
			    					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			        		// The break skips the loop's own increment, so py is advanced here to
			        		// make the next letter's search start after the one just colored.
			        		py++;
			        		break; 
			        	}
			        }
			    }
				

				holder.pinyinView.setVisibility(View.VISIBLE);
				holder.pinyinView.setText(sp);
				holder.nameView.setText(cardName);
		    	holder.numberView.setText(number);
			}else if(filteredItem.matchType == 2){//全拼匹配 
				
				 // Type 2 is a full-pinyin match: the matched text is located case-insensitively
				 // in py_q and that range is colored, and if it is not found the pinyin is shown
				 // plain.
				 int start = pinyin.toLowerCase().indexOf(filteredItem.matchText.toLowerCase());    
				 SpannableString sp = new SpannableString(pinyin);
				 if( start > -1){     

			        sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			        		start, start + filteredItem.matchText.length(),
			        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);             
			     } 

				holder.pinyinView.setVisibility(View.VISIBLE);
				holder.pinyinView.setText(sp);
				holder.nameView.setText(cardName);
		    	holder.numberView.setText(number);
			}else{
				
				 // Type 3 is a number match: the typed digits are colored where they first occur
				 // in the shown number, and when they are absent (e.g. a public card showing only
				 // its short code) the number is shown plain.
				 int start = number.toLowerCase().indexOf(filteredItem.matchText.toLowerCase());    
				 SpannableString sp = new SpannableString(number);
				 if( start > -1){     

			        sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			        		start, start + filteredItem.matchText.length(),
			        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);             
			     } 
				
				holder.pinyinView.setVisibility(View.GONE);
				holder.pinyinView.setText(pinyin);
		    	holder.nameView.setText(cardName);
		    	holder.numberView.setText(sp);
			}
			
			

			// A card found by mobile gets its badge from whether user_bg is empty and its avatar
			// from user_face through the CDN path; when no card is found, the default badge and
			// avatar are used.
			HashMap<String, String> cardMap = EntCardCache.findEntUserByMobile(context, mobile);
			if(cardMap != null){
				if("".equals(CommonUtils.toSafeString(cardMap.get("user_bg")))){
					holder.badgeView.setImageResource(R.drawable.tag_ent);
				}else{
					holder.badgeView.setImageResource(R.drawable.vip);
				}
				
				String fileName =  CommonUtils.toSafeString(cardMap.get("user_face"));
				 //设置图片名称和地址
			    imageLoader.a(holder.avatarView, Endpoints.joinCdnPath(fileName));
			}else{
				holder.badgeView.setImageResource(R.drawable.tag_ent);
				holder.avatarView.setImageResource(R.drawable.default_avatar);
			}
			
			// When the name equals its pinyin only the pinyin line is shown, which also overrides
			// the hidden pinyin line set for number matches.
			if(cardName.equals(pinyin)){
				holder.nameView.setVisibility(View.GONE);
				holder.pinyinView.setVisibility(View.VISIBLE);
			}else{
				holder.nameView.setVisibility(View.VISIBLE);
			}
			
			
		}else{
			
			// Name and pinyin go through toSafeString, while number and photo_id are used as
			// stored, so a row without "number" fails on a number match.
			String name = CommonUtils.toSafeString(item.get("display_name"));
			String pinyin = CommonUtils.toSafeString(item.get("py_q"));
			String callNumber = item.get("number");
			String photoId = item.get("photo_id");
			
			
			if(filteredItem.matchType == 1){//简拼匹配
				SpannableString sp = new SpannableString(pinyin);
				String upperCaseFilterText = filteredItem.matchText.toUpperCase();
				int py = 0;
						
				for (int fi = 0; fi < upperCaseFilterText.length(); fi++) {
			        for (; py < pinyin.length(); py++) {
			        	if (upperCaseFilterText.charAt(fi) == pinyin.charAt(py)){
			        		sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			    					py, py + 1,
			    					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			        		py++;
			        		break; 
			        	}
			        }
			    }
				

				holder.pinyinView.setVisibility(View.VISIBLE);
				holder.pinyinView.setText(sp);
				holder.nameView.setText(name);
		    	holder.numberView.setText(callNumber);
			}else if(filteredItem.matchType == 2){//全拼匹配
				 int start = pinyin.toLowerCase().indexOf(filteredItem.matchText.toLowerCase());    
				 SpannableString sp = new SpannableString(pinyin);
				 if( start > -1){     

			        sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			        		start, start + filteredItem.matchText.length(),
			        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);             
			     } 
				
				holder.pinyinView.setVisibility(View.VISIBLE);
				holder.pinyinView.setText(sp);
				holder.nameView.setText(name);
		    	holder.numberView.setText(callNumber);
			}else{
				 int start = callNumber.toLowerCase().indexOf(filteredItem.matchText.toLowerCase());    
				 SpannableString sp = new SpannableString(callNumber);
				 if( start > -1){     

			        sp.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
			        		start, start + filteredItem.matchText.length(),
			        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);             
			     } 
				
				holder.pinyinView.setVisibility(View.GONE);
				holder.pinyinView.setText(pinyin);
		    	holder.nameView.setText(name);
		    	holder.numberView.setText(sp);
			}
			
	    	
	    	// The default avatar is set first, so a recycled row never keeps the previous row's
	    	// photo when this contact has none or photos are off.
	    	holder.avatarView.setImageResource(R.drawable.default_avatar);
	    	if(photoEnabled){
	    		// The photo is loaded on the calling thread inside getView, and only while
	    		// photoEnabled is true.
	    		Bitmap photo = ContactHelper.loadContactPhoto(this.context,photoId);
				if(photo != null){
					holder.avatarView.setImageBitmap(photo);
				}
	    	}
	    	

	    	holder.badgeView.setImageResource(R.drawable.tag_mobile);
	    	if(name.equals(pinyin)){
				holder.nameView.setVisibility(View.GONE);
				holder.pinyinView.setVisibility(View.VISIBLE);
			}else{
				holder.nameView.setVisibility(View.VISIBLE);
			}
			
		}
		
		
		return convertView;
	}


}
