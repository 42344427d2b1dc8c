/*
 * Binds each contact of contactRecords to a row with name, pinyin, up to two numbers, a check box
 * and an avatar. The check state comes from the activity's selectedPhones, keyed by card_id. The
 * row text depends on the lowercase filter from setFilter and on the weight that SearchMembersTask
 * stores in each matched map. Avatars come from a user lookup by mobile through the activity's
 * image loader, with a fallback resource chosen from the number. getSourceIndex turns a position
 * in the activity's letters array into a list position through letterIndexMap.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.HashMap;

/**
 * Adapter over activity.contactRecords, where each row is a HashMap of card fields. When a filter
 * is set, the matched text in the name, pinyin and mobile is highlighted.
 */
class MemberListAdapter extends BaseAdapter {

	final ShowMeetGroupLinkActivity activity;
	private Context context;
	private LayoutInflater inflater;
	private String filter = "";
	private boolean checkable = true;

	public MemberListAdapter(ShowMeetGroupLinkActivity showgrouplink,Context context) {

		this.activity = showgrouplink;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns the position stored in letterIndexMap for letters[i], or -1 when i is at or past the
	 * end; a negative i is clamped to 0. For letters ["A","B"] with B mapped to 7, i 1 gives 7 and
	 * i 2 gives -1.
	 */
	public int getSourceIndex(int i) {
		int j = -1;
		if (i < activity.letters.length) {
			if (i < 0) {
				i = 0;
			}
			String s = activity.letters[i];
			j = activity.letterIndexMap.get(s).intValue();
		}
		return j;
	}

	/**
	 * The filter is lowercased once here so getView can compare it with the lowercased name,
	 * pinyin and mobile; an empty filter selects the plain, unhighlighted layout.
	 */
	public void setFilter(String s) {
		filter = s.toLowerCase();
	}

	public void setCheckable(boolean flag) {
		checkable = flag;
	}

	@Override
	public int getCount() {
		return activity.contactRecords.size();
	}

	@Override
	public Object getItem(int position) {
		HashMap<String, String> contact = null;
		// A position outside contactRecords is caught and yields null.
		try {
			contact = activity.contactRecords
					.get(position);
		} catch (Exception exception) {
		}
		return contact;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactViewHolder2 viewHolder;
		// Views are inflated only when no row is recycled; the holder stored as the tag keeps the
		// lookups for later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mose_contact_item_meet1,	null);
			viewHolder = new ContactViewHolder2(activity);
			viewHolder.iconRight = (ImageView) convertView	.findViewById(R.id.iv_image);
			viewHolder.iconLeft = (ImageView) convertView	.findViewById(R.id.iv_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.phoneText = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_meet_check);
			viewHolder.row = (LinearLayout) convertView.findViewById(R.id.top_row);
			viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_toggle);
			viewHolder.childContainer = (LinearLayout) convertView.findViewById(R.id.child_container);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder2) convertView.getTag();
		}
		// The child container and check box drawable are reset on every bind because the row may
		// be recycled.
		viewHolder.childContainer.setVisibility(View.GONE);
		viewHolder.checkBox.setButtonDrawable(R.drawable.mose_contact_item_checkbox1);
		HashMap<String, String> contact = null;
		try {
			contact = activity.contactRecords
					.get(position);
		} catch (Exception exception) {
		}
		if (contact != null) {
			activity.bindContactView(contact, viewHolder);
			String s = CommonUtils.trimOrEmpty(contact.get("is_show"));
			String entId = CommonUtils.trimOrEmpty(contact.get("ent_id"));
			String cardName = CommonUtils.trimOrEmpty(contact.get("card_name"));
			String cardPy = CommonUtils.trimOrEmpty(contact.get("py_q"));
			String mobile2 = CommonUtils.trimOrEmpty(contact.get("mobile2"));
			String workPhone = CommonUtils.trimOrEmpty(contact.get("work_phone"));
			String mobile = CommonUtils.trimOrEmpty(contact.get("mobile"));
			// With is_show "1" the mobile is masked. The masked value is what is displayed, while
			// queryUserByMobile below is passed the unmasked mobile.
			if ("1".equals(s)) {
				mobile = SelectGroupMeetActivity.maskMobile(mobile);
			}
			
			// The pinyin line starts hidden, and only the filter branches below can show it again.
			viewHolder.phoneText.setVisibility(View.GONE);

			viewHolder.iconRight.setImageResource(R.drawable.mose_user_small_icon);
			
			  
            // The check state is set in both branches because a recycled row would otherwise keep
            // the previous contact's tick.
            if(activity.selectedPhones.containsKey(contact.get("card_id"))){
            	viewHolder.checkBox.setChecked(true);
            }else{
            	viewHolder.checkBox.setChecked(false);
            }
           
           
           
			// Joins mobile, mobile2 and work_phone, and the loop then drops the empty ones.
			// Example: "138", "" and "021" give mergeMobileString "138,,021" and mobileAllString
			// "138,021,". split drops the trailing empty part, so mobileArray is ["138","021"]. With
			// no numbers at all, mobileAllString is "" and mobileArray is [""], which has length 1.
			String mergeMobileString = (new StringBuilder(String.valueOf(mobile))).append(",")
					.append(mobile2).append(",").append(workPhone).toString();
			// keep only the non-empty numbers
			String mobileAllString = "";
			String numberArray[] = mergeMobileString.split(",");
			int i = numberArray.length;
			for (int j = 0; j < i; j++) {
				String phone = numberArray[j];
				if (!phone.equals(""))
					mobileAllString = (new StringBuilder(String.valueOf(mobileAllString))).append(phone)
							.append(",").toString();
			}

			String mobileArray[] = mobileAllString.split(",");
			// The extra row shows only with two or more numbers; with one number or none,
			// mobileArray has length 1 and the row is hidden.
			if (mobileArray.length > 1) {
				viewHolder.row.setVisibility(View.VISIBLE);
			} else {
				viewHolder.row.setVisibility(View.GONE);
			}
			// The subtitle starts hidden and is shown only when a second number gives it content.
			viewHolder.subtitleText.setVisibility(View.GONE);
			// With no filter, the title shows the second number and the subtitle shows the first.
			if (filter.length() == 0) {
				viewHolder.nameText.setText(cardName);
				viewHolder.phoneText.setText(cardPy);
				// The displayed mobile is the default title. Because masking happened before the
				// merge, mobileArray[0] is also the masked value.
				viewHolder.titleText.setText(mobile);
				if (mobileArray.length > 1) {
					viewHolder.subtitleText.setText(mobileArray[0]);
					viewHolder.titleText.setText(mobileArray[1]);
					viewHolder.subtitleText.setVisibility(View.VISIBLE);
				} else {
					viewHolder.subtitleText.setText("");
				}
			}
			else{
				// The weight string stored by SearchMembersTask decides below whether the pinyin
				// is highlighted as initials or as a substring.
				int weight = CommonUtils.parseIntOrZero(contact.get("weight"));
	            int nameIndex = cardName.toLowerCase().indexOf(filter);
	            SpannableString matched;
	            
	            if (nameIndex > -1) {
	    			 matched = new SpannableString(cardName);
					// The highlight spans filter.length() characters from the first match; filter
					// "ang" in "Zhang" colours indices 2 to 4.
					matched.setSpan(new ForegroundColorSpan(-2265302), nameIndex, nameIndex + filter.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.nameText.setText(matched);
			     }else{
                   viewHolder.nameText.setText(cardName);
			     }
	            
	            // a weight of 100..199 means the filter matched the pinyin initials
	            if (weight >= 100 && weight < 200) {
	                // s is reused for the upper-cased filter, so it no longer holds the is_show
	                // value after this line.
	                s = filter.toUpperCase();
	    			SpannableString pinyinSpan = new SpannableString(cardPy);
	    			String temp = (new StringBuilder(String.valueOf(cardPy)).append("")).toString();
	                int pos = 0;
	    			// For each upper-cased filter character, this highlights the next equal
	    			// character in py_q. pos is never reset, so the matches are taken in order.
	    			// Example: filter "zs" on "ZhangSan" highlights index 0 and index 5.
	    			for (int k = 0; k < s.length(); k++) {
	    				char c = s.charAt(k);
	    				for (; pos < temp.length(); pos++) {
	    					if (c != temp.charAt(pos))
	    						continue;
	    					pinyinSpan.setSpan(
	    							new ForegroundColorSpan(-2265302), pos,
	    							pos + 1,
	    							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    					 // pos moves past the hit before the break so the next filter
	    					 // character cannot match the same position.
	    					 pos++;
	    					break;
	    				}

	    			}
	    			
	    			viewHolder.phoneText.setText(pinyinSpan);
	    			viewHolder.phoneText.setVisibility(View.VISIBLE);
	    			 
	            } else {
                   // Outside 100..199, the first plain substring match in lowercased py_q is
                   // highlighted; with no match the pinyin line stays hidden.
                   int pinyinIndex = cardPy.toLowerCase().indexOf(filter);
                   
                   if(pinyinIndex > -1){
                	 matched = new SpannableString(cardPy);
      				 matched.setSpan(new ForegroundColorSpan(-2265302), pinyinIndex,pinyinIndex + filter.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      				 viewHolder.phoneText.setText(matched);
      				 viewHolder.phoneText.setVisibility(View.VISIBLE);
                   }
	            	 
	             }
	     
	            // This searches the mobile as displayed, which is the masked value when is_show is
	            // "1".
	            int mobileIndex = mobile.toLowerCase().indexOf(filter);
	            if (mobileIndex > -1) {
	            	 SpannableString mobileSpan = new SpannableString(mobile);
					 mobileSpan.setSpan(new ForegroundColorSpan(-2265302), mobileIndex, mobileIndex+ filter.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	            	// With two numbers, the highlighted mobile goes to the subtitle and the title
	            	// shows the other number. For mobile "138" and mobile2 "139", mobileArray[0]
	            	// equals mobile, so the title shows "139".
	            	if (mobileArray.length > 1) {
					   viewHolder.subtitleText.setText(mobileSpan);
					  viewHolder.subtitleText.setVisibility(View.VISIBLE);
	                   if(mobileArray[0].equals(mobile)){
		                 viewHolder.titleText.setText(mobileArray[1]);
	                   }else{
		                 viewHolder.titleText.setText(mobileArray[0]);
	                   }
					} else {
						viewHolder.titleText.setText(mobileSpan);
					}
	            }else{
	                 // With no mobile match, the title shows the plain mobile even when a second
	                 // number exists, and the subtitle stays hidden.
	                 viewHolder.titleText.setText(mobile);
		        }
	          
           }
			
			HashMap<String, String> userInfo = OtherEntDao
					.queryUserByMobile(context, CommonUtils.trimOrEmpty(contact.get("mobile")), entId);
			// A found user selects the active or inactive job icon by whether user_bg is blank,
			// and loads user_face from its CDN path into the right icon.
			if (userInfo != null && userInfo.size() > 0) {
				if ("".equals(CommonUtils.trimOrEmpty(userInfo
						.get("user_bg"))))
					viewHolder.iconLeft.setImageResource(R.drawable.contact_job_unactive);
				else
					viewHolder.iconLeft.setImageResource(R.drawable.contact_job_active);
				String userFace = CommonUtils.trimOrEmpty(userInfo
						.get("user_face"));
				activity.imageLoader.displayImage(viewHolder.iconRight,Endpoints.joinCdnPath(userFace));
			} else {
				viewHolder.iconLeft.setImageResource(R.drawable.contact_job_noll);
				String phoneNumber = CommonUtils.trimOrEmpty(contact
						.get("mobile"));
				// A result of -1 falls back to the default small user icon.
				int imgId = DisplayUtils.resolveIconRes(context, phoneNumber);
				if (imgId != -1) {
					viewHolder.iconRight.setImageResource(imgId);
				} else {
					viewHolder.iconRight.setImageResource(R.drawable.mose_user_small_icon);
				}
			}
			// With no non-empty number, the check box becomes INVISIBLE, keeping its layout space,
			// and the title is replaced by a notice, so this row offers no box to tick.
			if (mobileAllString.length() < 1) {
				viewHolder.checkBox.setVisibility(View.INVISIBLE);
				viewHolder.titleText.setText("无权限选取该用户号码");
			} else {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}
		 }

		return convertView;
	}

}
