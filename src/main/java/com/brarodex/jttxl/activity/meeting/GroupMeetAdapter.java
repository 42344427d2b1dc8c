/*
 * List adapter for the meeting member picker. It shows activity.contactRecords as contact rows and
 * answers SectionIndexer position queries from activity.sectionLetters and sectionIndexMap.
 * getView ticks a row when its card_id is in activity.selectedPhones. It merges up to three
 * numbers (mobile, mobile2, work_phone) and, when a filter is set, colours the parts of the name,
 * pinyin and mobile that match it. Avatars come from EntCardCache when the mobile is known there;
 * otherwise a resource is chosen from the number. Highlighting follows whatever setFilterText last
 * stored.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.HashMap;
import android.text.Spanned;

class GroupMeetAdapter extends BaseAdapter implements SectionIndexer {
	private boolean indexVisible = true;
	/**
	 * Kept in lower case. An empty value means no search, which switches getView to plain text.
	 */
	private String filterText = "";
	private Context context;
	private LayoutInflater inflater;
	final SelectGroupMeetActivity activity;

	public GroupMeetAdapter(SelectGroupMeetActivity activity, Context context) {

		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Lower-cases the text once so every match below can compare against lower-cased names. The
	 * text must not be null.
	 */
	public void setFilterText(String text) {
		this.filterText = text.toLowerCase();
	}

	public int getCount() {
		return activity.contactRecords.size();
	}

	/**
	 * Returns null past the end instead of throwing. GroupMeetScrollListener relies on this null.
	 */
	public Object getItem(int position) {
		if (position < getCount())
			return activity.contactRecords.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps a section to the first list position of its letter through sectionIndexMap. Indices at
	 * or past the end give -1, and negative ones are clamped to 0. The letter must have an entry
	 * in the map, because the Integer is unboxed.
	 */
	public int getPositionForSection(int section) {
		if (section >= activity.sectionLetters.length) {
			return -1;
		}

		if (section < 0) {
			section = 0;
		}

		String keyLetter = activity.sectionLetters[section];
		Integer startNum = activity.sectionIndexMap.get(keyLetter);

		return startNum.intValue();
	}

	/**
	 * Example with section starts 0, 5 and 9 and pos 6: at i=2 the start 9 is greater than 6 and
	 * section 1 starts at 5, which is not after 6, so 1 is returned. A pos in the last section
	 * leaves the loop and gets the last index.
	 */
	public int getSectionForPosition(int pos) {
		// the previous section's start position is compared with the position
		int prevSection = 0;
		for (int i = 0; i < activity.sectionLetters.length; i++) {
			int position = getPositionForSection(i);

			if ((position > pos) && (getPositionForSection(prevSection) <= pos)) {
				return prevSection;
			}
			prevSection = i;
		}

		return prevSection;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder2 holder = null;
		// Rows are inflated only when no recycled view is given. Their widgets are found once and
		// kept in a ContactViewHolder2 set as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(com.brarodex.a.jttxl.R.layout.inflate_contact_2,
					null);

			holder = new ContactViewHolder2(activity);
			holder.iconRight = (ImageView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.entity_icon_right);
			holder.iconLeft = ((ImageView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.entity_icon_left));
			holder.nameText = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.entity_name));
			holder.phoneText = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.entity_phone));
			holder.titleText = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.address_text));
			holder.subtitleText = ((TextView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.subtitle_text));
			holder.checkBox = ((CheckBox) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.member_checkbox));
			holder.row = ((LinearLayout) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.second_row));
			holder.arrowIcon = ((ImageView) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.div_icon_member));
			holder.childContainer = ((LinearLayout) convertView
					.findViewById(com.brarodex.a.jttxl.R.id.child_container));
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}

		// These are set on every bind because rows are recycled: the child container is always
		// hidden and the check box drawable is reapplied.
		holder.childContainer.setVisibility(View.GONE);
		holder.checkBox
				.setButtonDrawable(com.brarodex.a.jttxl.R.drawable.listview_multi_select_bg);

		HashMap<String, String> entUser = null;
		// An out-of-range position is swallowed here, and the row is returned without being
		// rebound.
		try {
			HashMap<String, String> contact = activity.contactRecords.get(position);
			entUser = contact;
		} catch (Exception e) {
		}

		if (entUser != null) {
			// The activity's own binding runs first, so anything set below on the same views
			// overrides it.
			activity.bindContactView(entUser, holder);
			String isShowPhoneStr = CommonUtils.trimOrEmpty(entUser.get("is_show"));
			String cardName = CommonUtils.trimOrEmpty(entUser.get("card_name"));
			String cardPy = CommonUtils.trimOrEmpty(entUser.get("py_q"));
			String mobile = CommonUtils.trimOrEmpty(entUser.get("mobile"));
			String mobile2 = CommonUtils.trimOrEmpty(entUser.get("mobile2"));
			String work_phone = CommonUtils.trimOrEmpty(entUser.get("work_phone"));
			
			
			// Masking happens before the numbers are merged, so the masked form is shown and
			// matched against the filter below.
			if ("1".equals(isShowPhoneStr)) {
				mobile = SelectGroupMeetActivity.maskMobile(mobile);
			}
			holder.phoneText.setVisibility(View.GONE);

			
			// The tick is recomputed from selectedPhones on every bind, so it follows that map
			// rather than the recycled view's state.
			if (activity.selectedPhones.containsKey(entUser.get("card_id"))) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// Joins the three numbers and keeps only the non-empty ones. For example, mobile
			// "138", mobile2 "" and work phone "010" give "138,010,".
			String mergeMobileString = mobile+","+mobile2+","+work_phone;
			String[] numberArray = mergeMobileString.split(",");
			String mobileAllString = "";
			for(String phone:numberArray){
				if(!phone.equals("")){
					mobileAllString += phone + ",";
				}
			}
			
			// split drops trailing empty strings, so "138,010," yields two entries. With no
			// numbers at all, "" still yields one empty entry and a count of 1.
			String[] mobileArray = mobileAllString.split(",");
			int mobileCount = mobileArray.length;
			// The second row is shown only when there are two or more numbers.
			if (mobileCount > 1) {
				holder.row.setVisibility(View.VISIBLE);
			} else {
				holder.row.setVisibility(View.GONE);
			}
			holder.subtitleText.setVisibility(View.GONE);

			if (this.filterText.length() == 0) {
				holder.nameText.setText(cardName);
				holder.phoneText.setText(cardPy);
				holder.titleText.setText(mobile);

				// With more than one number, the subtitle shows the first entry and the title
				// shows the second entry.
				if (mobileCount > 1) {
					holder.subtitleText.setText(mobileArray[0]);
					holder.titleText.setText(mobileArray[1]);
					holder.subtitleText.setVisibility(View.VISIBLE);
				} else {
					holder.subtitleText.setText("");
				}
			} else {
				// A weight from 100 up to, but not including, 200 selects the letter-by-letter
				// pinyin highlight. Any other weight uses a plain substring match.
				int weight = CommonUtils.parseIntOrZero(entUser.get("weight"));

				// The name match ignores case because both sides are lower-cased. The same colour
				// constant is used for every highlight in this method.
				int pos = cardName.toLowerCase().indexOf(this.filterText);
				if (pos > -1) {
					SpannableString titleStr = new SpannableString(cardName);
					titleStr.setSpan(
							new ForegroundColorSpan(-2265302),
							pos, pos + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					holder.nameText.setText(titleStr);
				} else {
					holder.nameText.setText(cardName);
				}

				if ((weight >= 100) && (weight < 200)) {
					// highlight each filter character in order within the pinyin string
					SpannableString resultStr = new SpannableString(cardPy);
					String pyStr = this.filterText.toUpperCase();
					// j is not reset between filter characters, so each match must come after the
					// previous one. Filter "zs" on "ZHANGSAN" colours Z at 0 and then S at 5. The
					// filter is upper-cased but cardPy is compared as stored, so only upper-case
					// pinyin letters can match.
					int j = 0;
					for (int i = 0; i < pyStr.length(); i++) {
						while (j < cardPy.length()) {
							if (pyStr.charAt(i) == cardPy.charAt(j)) {
								resultStr.setSpan(new ForegroundColorSpan(
										-2265302), j, j + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

								j++;
								break;
							}
							j++;
						}
					}

					
					holder.phoneText.setText(resultStr);
					holder.phoneText.setVisibility(View.VISIBLE);
				} else {
					// Outside that weight range, the pinyin line appears only when it contains the
					// filter; otherwise it stays hidden as set above.
					pos = cardPy.toLowerCase().indexOf(this.filterText);
					if (pos > -1) {
						SpannableString resultStr = new SpannableString(cardPy);
						resultStr.setSpan(
								new ForegroundColorSpan(
										-2265302), pos, pos
										+ this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

						holder.phoneText.setText(resultStr);
						holder.phoneText.setVisibility(View.VISIBLE);
					}
				}

				pos = mobile.toLowerCase().indexOf(this.filterText);
				if (pos > -1) {
					SpannableString resultStr = new SpannableString(mobile);
					resultStr.setSpan(
							new ForegroundColorSpan(-2265302),
							pos, pos + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					// With several numbers, the highlighted mobile goes to the subtitle and the
					// title shows another of the first two entries.
					if (mobileArray.length > 1) {
						holder.subtitleText.setText(resultStr);
						holder.subtitleText.setVisibility(View.VISIBLE);

						// Whenever mobile is non-empty it is also mobileArray[0], since the merge
						// starts with it. In that case the title shows the second number.
						if (mobileArray[0].equals(mobile)) {
							holder.titleText.setText(mobileArray[1]);
						} else {
							holder.titleText.setText(mobileArray[0]);
						}
					} else {
						holder.titleText.setText(resultStr);
					}
				} else {
					holder.titleText.setText(mobile);
				}
			}
			
			// The avatar lookup uses the record's unmasked mobile, not the displayed one.
			HashMap<String, String> userInfo = EntCardCache.findEntUserByMobile(context,
					CommonUtils.trimOrEmpty(entUser.get("mobile")));
			if (userInfo != null) {
				
				String bg = CommonUtils.trimOrEmpty(userInfo.get("user_bg"));
				
				// An empty user_bg selects one gray icon, and any other value selects the other.
				if ("".equals(bg)) {
					holder.iconLeft
							.setImageResource(com.brarodex.a.jttxl.R.drawable.entity_gray_icon);
				} else {
					holder.iconLeft
							.setImageResource(com.brarodex.a.jttxl.R.drawable.entity_user_gray_icon);
				}
				
				String userFace = CommonUtils.trimOrEmpty(userInfo.get("user_face"));
				// A face path is turned into a CDN path and loaded into the right icon. Without
				// one, both icons fall back to default images.
				if (userFace.length() > 0) {
					activity.imageLoader.displayImage(holder.iconRight,
							Endpoints.joinCdnPath(userFace));
				} else {
					holder.iconLeft
							.setImageResource(com.brarodex.a.jttxl.R.drawable.entity_gray_icon);
					holder.iconRight.setImageResource(com.brarodex.a.jttxl.R.drawable.cow);
				}
			} else {
				holder.iconLeft
						.setImageResource(com.brarodex.a.jttxl.R.drawable.entity_user_icon);
				
				String phoneNumber = CommonUtils.trimOrEmpty(entUser.get("mobile"));
				int imgId = DisplayUtils.getMobileAvatarResource(context, phoneNumber);
				// -1 means no resource matched this number, so the default image is used.
				if (imgId != -1) {
					holder.iconRight.setImageResource(imgId);
				} else {
					holder.iconRight
							.setImageResource(com.brarodex.a.jttxl.R.drawable.cow);
				}
			}

			// With no numbers the row cannot be picked. The check box is hidden but keeps its
			// layout space, and the title shows the no-permission message.
			if (mobileAllString.length() < 1) {
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.titleText.setText("无权限选取该用户号码");
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
