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
	 * Maps a letter-bar position to the list index stored for that letter. A negative position is
	 * clamped to 0, and a position past the end of letters returns -1.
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
	 * The filter is stored lower-cased so that indexOf against lower-cased names is
	 * case-insensitive. s must not be null.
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
	public Object getItem(int i) {
		HashMap<String, String> hashmap = null;
		try {
			hashmap = activity.contactRecords
					.get(i);
		} catch (Exception exception) {
		}
		return hashmap;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		View view1;
		view1 = view;
		final ContactViewHolder2 viewHolder;
		// A holder is created once per inflated view and kept as its tag. Recycled views reuse it.
		if (view1 == null) {
			view1 = inflater.inflate(R.layout.mose_contact_item_meet1,	null);
			viewHolder = new ContactViewHolder2(activity);
			viewHolder.iconRight = (ImageView) view1	.findViewById(R.id.iv_image);
			viewHolder.iconLeft = (ImageView) view1	.findViewById(R.id.iv_icon);
			viewHolder.nameText = (TextView) view1.findViewById(R.id.tv_name);
			viewHolder.phoneText = (TextView) view1.findViewById(R.id.tv_phone);
			viewHolder.titleText = (TextView) view1.findViewById(R.id.tv_title);
			viewHolder.subtitleText = (TextView) view1.findViewById(R.id.tv_subtitle);
			viewHolder.checkBox = (CheckBox) view1.findViewById(R.id.cb_meet_check);
			viewHolder.row = (LinearLayout) view1.findViewById(R.id.top_row);
			viewHolder.arrowIcon = (ImageView) view1.findViewById(R.id.arrow_toggle);
			viewHolder.childContainer = (LinearLayout) view1.findViewById(R.id.child_container);
			view1.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder2) view1.getTag();
		}
		// Recycled rows keep the state of their previous row, so the child container and checkbox
		// drawable are reset on every bind.
		viewHolder.childContainer.setVisibility(View.GONE);
		viewHolder.checkBox.setButtonDrawable(R.drawable.mose_contact_item_checkbox1);
		HashMap<String, String> hashmap = null;
		try {
			hashmap = activity.contactRecords
					.get(position);
		} catch (Exception exception) {
		}
		if (hashmap != null) {
			activity.bindContactView(hashmap, viewHolder);
			String s = CommonUtils.trimOrEmpty(hashmap.get("is_show"));
			String s1 = CommonUtils.trimOrEmpty(hashmap.get("ent_id"));
			String s2 = CommonUtils.trimOrEmpty(hashmap.get("card_name"));
			String s3 = CommonUtils.trimOrEmpty(hashmap.get("py_q"));
			String s4 = CommonUtils.trimOrEmpty(hashmap.get("mobile2"));
			String s5 = CommonUtils.trimOrEmpty(hashmap.get("work_phone"));
			String s6 = CommonUtils.trimOrEmpty(hashmap.get("mobile"));
			// With is_show "1" the mobile is masked. The masked value is what is displayed, while
			// queryUserByMobile below is passed the unmasked mobile.
			if ("1".equals(s)) {
				s6 = SelectGroupMeetActivity.maskMobile(s6);
			}
			
			viewHolder.phoneText.setVisibility(View.GONE);

			viewHolder.iconRight.setImageResource(R.drawable.mose_user_small_icon);
			
			  
            // Both branches are needed because a recycled checkbox keeps its old checked state.
            if(activity.selectedPhones.containsKey(hashmap.get("card_id"))){
            	viewHolder.checkBox.setChecked(true);
            }else{
            	viewHolder.checkBox.setChecked(false);
            }
           
           
           
			// Joins mobile, mobile2 and work_phone, and the loop then drops the empty ones.
			// Example: "138", "" and "021" give s7 "138,,021" and s8 "138,021,". split drops the
			// trailing empty part, so as1 is ["138","021"]. With no numbers at all, s8 is "" and
			// as1 is [""], which has length 1.
			String s7 = (new StringBuilder(String.valueOf(s6))).append(",")
					.append(s4).append(",").append(s5).toString();
			// keep only the non-empty numbers
			String s8 = "";
			String as[] = s7.split(",");
			int i = as.length;
			for (int j = 0; j < i; j++) {
				String s9 = as[j];
				if (!s9.equals(""))
					s8 = (new StringBuilder(String.valueOf(s8))).append(s9)
							.append(",").toString();
			}

			String as1[] = s8.split(",");
			// The extra row is shown only when there are at least two numbers.
			if (as1.length > 1) {
				viewHolder.row.setVisibility(View.VISIBLE);
			} else {
				viewHolder.row.setVisibility(View.GONE);
			}
			viewHolder.subtitleText.setVisibility(View.GONE);
			// With no filter, the title shows the second number and the subtitle shows the first.
			if (filter.length() == 0) {
				viewHolder.nameText.setText(s2);
				viewHolder.phoneText.setText(s3);
				viewHolder.titleText.setText(s6);
				if (as1.length > 1) {
					viewHolder.subtitleText.setText(as1[0]);
					viewHolder.titleText.setText(as1[1]);
					viewHolder.subtitleText.setVisibility(View.VISIBLE);
				} else {
					viewHolder.subtitleText.setText("");
				}
			}
			else{
				// The weight is written by SearchMembersTask. A missing value parses to 0.
				int j1 = CommonUtils.parseIntOrZero(hashmap.get("weight"));
	            int k1 = s2.toLowerCase().indexOf(filter);
	            SpannableString spannablestring2;
	            
	            if (k1 > -1) {
	    			 spannablestring2 = new SpannableString(s2);
					// The span starts at the match and covers exactly filter.length() characters
					// of the name.
					spannablestring2.setSpan(new ForegroundColorSpan(-2265302), k1, k1 + filter.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.nameText.setText(spannablestring2);
			     }else{
                   viewHolder.nameText.setText(s2);
			     }
	            
	            // a weight of 100..199 means the filter matched the pinyin initials
	            if (j1 >= 100 && j1 < 200) {
	                s = filter.toUpperCase();
	    			SpannableString spannablestring = new SpannableString(s3);
	    			String temp = (new StringBuilder(String.valueOf(s3)).append("")).toString();
	                int l1 = 0;
	    			// For each upper-cased filter character, this highlights the next equal
	    			// character in py_q. l1 is never reset, so the matches are taken in order.
	    			// Example: filter "zs" on "ZhangSan" highlights index 0 and index 5.
	    			for (int k = 0; k < s.length(); k++) {
	    				char c = s.charAt(k);
	    				for (; l1 < temp.length(); l1++) {
	    					if (c != temp.charAt(l1))
	    						continue;
	    					spannablestring.setSpan(
	    							new ForegroundColorSpan(-2265302), l1,
	    							l1 + 1,
	    							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    					 l1++;
	    					break;
	    				}

	    			}
	    			
	    			viewHolder.phoneText.setText(spannablestring);
	    			viewHolder.phoneText.setVisibility(View.VISIBLE);
	    			 
	            } else {
                   // Outside the initials range, this highlights a plain substring match in py_q.
                   // Without a match, phoneText stays hidden from the reset above.
                   int i2 = s3.toLowerCase().indexOf(filter);
                   
                   if(i2 > -1){
                	 String phone = s3;
                	 spannablestring2 = new SpannableString(phone);
      				 spannablestring2.setSpan(new ForegroundColorSpan(-2265302), i2,i2 + filter.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      				 viewHolder.phoneText.setText(spannablestring2);
      				 viewHolder.phoneText.setVisibility(View.VISIBLE);
                   }
	            	 
	             }
	     
	            // With several numbers, a matched mobile goes to the subtitle and the title shows
	            // the other number.
	            int j2 = s6.toLowerCase().indexOf(filter);
	            if (j2 > -1) {
	            	 SpannableString spannablestring3 = new SpannableString(s6);
					 spannablestring3.setSpan(new ForegroundColorSpan(-2265302), j2, j2+ filter.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	            	if (as1.length > 1) {
					   viewHolder.subtitleText.setText(spannablestring3);
					  viewHolder.subtitleText.setVisibility(View.VISIBLE);
	                   if(as1[0].equals(s6)){
		                 viewHolder.titleText.setText(as1[1]);
	                   }else{
		                 viewHolder.titleText.setText(as1[0]);
	                   }
					} else {
						viewHolder.titleText.setText(spannablestring3);
					}
	            }else{
	                 viewHolder.titleText.setText(s6);
		        }
	          
           }
			
			// A non-empty record picks the job icon by whether user_bg is blank, and loads
			// user_face through the CDN path. Otherwise the icon is resolved from the unmasked
			// mobile, and -1 means no specific icon.
			HashMap<String, String> hashmap1 = OtherEntDao
					.queryUserByMobile(context, CommonUtils.trimOrEmpty(hashmap.get("mobile")), s1);
			if (hashmap1 != null && hashmap1.size() > 0) {
				if ("".equals(CommonUtils.trimOrEmpty(hashmap1
						.get("user_bg"))))
					viewHolder.iconLeft.setImageResource(R.drawable.contact_job_unactive);
				else
					viewHolder.iconLeft.setImageResource(R.drawable.contact_job_active);
				String s11 = CommonUtils.trimOrEmpty(hashmap1
						.get("user_face"));
				activity.imageLoader.displayImage(viewHolder.iconRight,Endpoints.joinCdnPath(s11));
			} else {
				viewHolder.iconLeft.setImageResource(R.drawable.contact_job_noll);
				String s10 = CommonUtils.trimOrEmpty(hashmap
						.get("mobile"));
				int i1 = DisplayUtils.resolveIconRes(context, s10);
				if (i1 != -1) {
					viewHolder.iconRight.setImageResource(i1);
				} else {
					viewHolder.iconRight.setImageResource(R.drawable.mose_user_small_icon);
				}
			}
			// This runs last so that, for a row with no usable number, it overrides any title set
			// above. INVISIBLE keeps the checkbox's space in the layout.
			if (s8.length() < 1) {
				viewHolder.checkBox.setVisibility(View.INVISIBLE);
				viewHolder.titleText.setText("无权限选取该用户号码");
			} else {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}
		 }

		return view1;
	}

}
