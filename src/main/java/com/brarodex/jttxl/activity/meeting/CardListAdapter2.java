/*
 * Binds the activity's current contactRecords list to recycled list rows and keeps each row's
 * check state in step with the shared selectedPhones map. For each row, getView builds a phone
 * summary from up to four numbers and shows at most the first two. It passes the full number array
 * to the activity's bindContactView and shows the phone layout only when a card has more than one
 * number. When a filter is set, the first case-insensitive match in the name, phone, duty or
 * company text is coloured. A search task updates contactRecords and calls setFilter before
 * notifyDataSetChanged, so rows redraw against the new list and key together.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class CardListAdapter2 extends BaseAdapter implements SectionIndexer {
	final SelectByCardHolderActivity activity;
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * Lower-cased search key; empty means no highlighting.
	 */
	private String filterText = "";
	private boolean enabled = true;

	public CardListAdapter2(SelectByCardHolderActivity activity, Context ctx) {
		this.activity = activity;
		inflater = LayoutInflater.from(ctx);
		context = ctx;
	}

	/**
	 * Lower-cases the key so it can be compared with lower-cased field text; the key must not be
	 * null.
	 */
	public void setFilter(String key) {
		filterText = key.toLowerCase();
	}

	/*
	 * 获得总条数
	 */
	@Override
	public int getCount() {
		// The count follows whichever list the activity currently assigns to contactRecords, so a
		// swap only shows after notifyDataSetChanged.
		return activity.contactRecords.size();
	}

	/*
	 * 每个条目
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null, which IndexScrollListener checks for; negative
		// positions are not tested.
		if (position >= getCount()) {
			return null;
		}

		Object foundRecord = activity.contactRecords.get(position);

		return foundRecord;
	}

	/*
	 * 条目的ID
	 */
	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across a new list.
		return position;
	}

	/**
	 * Section lookup maps every section and position to 0, and getSections returns null, so the
	 * adapter provides no section list.
	 */
	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 绘制条目
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new row is inflated only when there is no recycled view; the holder stored as the tag
		// spares later findViewById calls and is what the click listeners read back.
		if (convertView == null) {
			convertView = inflater.inflate(com.brarodex.app.jttxl.R.layout.common_menu_list_item2, null);
			holder = new ViewHolder();

			holder.headImage = (ImageView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_image_layout);
			holder.nameText = (TextView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_name_textView);
			holder.pinyinText = (TextView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_pinyin_textView);
			holder.phoneText = (TextView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_phone_textView);
			holder.dutyText = (TextView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_duty_textView);
			holder.companyText = (TextView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_company_textView);
			holder.checkBox = (CheckBox) convertView.findViewById(com.brarodex.app.jttxl.R.id.contact_item_checkbox);
			// 电话布局。电话图标和箭头图标
			holder.phoneLayout = (LinearLayout) convertView.findViewById(com.brarodex.app.jttxl.R.id.phone_layout);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_arrow_imageView);

			holder.childContainer = (LinearLayout) convertView
					.findViewById(com.brarodex.app.jttxl.R.id.contact_item_linearLayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep the previous card's state, so the child container and checkbox
		// drawable are reset before every bind.
		holder.childContainer.setVisibility(View.GONE);
		holder.checkBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.select_contact_item_checked_all);
		HashMap<String, String> contactRecord = null;

		// A position outside the list leaves contactRecord null, and the row is then returned
		// without rebinding.
		try {
			contactRecord = activity.contactRecords.get(position);
		} catch (Exception e) {
		}

		if (contactRecord != null) {
			final String crm_card_chn_name = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_chn_name"));
			final String crm_card_name_PY_Q = CommonUtils
					.trimOrEmpty(contactRecord.get("crm_card_name_PY_Q"));
			final String crm_card_duty = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_duty"));
			final String crm_card_company = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_company"));
			// Duty and company lines are hidden when empty so blank lines take no space.
			if ("".equals(crm_card_duty)) {
				holder.dutyText.setVisibility(View.GONE);
			} else {
				holder.dutyText.setVisibility(View.VISIBLE);
			}
			if ("".equals(crm_card_company)) {
				holder.companyText.setVisibility(View.GONE);
			} else {
				holder.companyText.setVisibility(View.VISIBLE);
			}

			String mobile = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_mobile"));
			String mobile2 = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_mobile2"));
			String workPhone = CommonUtils
					.trimOrEmpty(contactRecord.get("crm_card_workPhone"));
			String workPhone2 = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_workPhone2"));
			StringBuilder stringBuilder = new StringBuilder();
			if (!"".equals(mobile)) {
				stringBuilder.append(mobile).append(",");
			}
			if (!"".equals(mobile2)) {
				stringBuilder.append(mobile2).append(",");
			}
			if (!"".equals(workPhone)) {
				stringBuilder.append(workPhone).append(",");
			}
			if (!"".equals(workPhone2)) {
				stringBuilder.append(workPhone2).append(",");
			}
			if (stringBuilder.length() > 0) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			String[] phoneNums = null;
			String thePhone = "";
			// Only the first two numbers are shown, separated by a space. For example, "A,B,C"
			// shows as "A B", while a single "A" shows as "A".
			if (stringBuilder.length() > 0) {
				phoneNums = stringBuilder.toString().split(",");
				if (phoneNums.length > 1) {
					thePhone = phoneNums[0] + " " + phoneNums[1];
				} else {
					thePhone = phoneNums[0];
				}
			}
			activity.bindContactView(contactRecord, phoneNums, holder);
			// The phone layout with its arrow appears only for cards that have more than one
			// number to expand.
			if (phoneNums != null && phoneNums.length > 1) {
				holder.phoneLayout.setVisibility(View.VISIBLE);
			} else {
				holder.phoneLayout.setVisibility(View.GONE);
			}
			holder.pinyinText.setVisibility(View.GONE);
			String groupName = contactRecord.get("crm_card_id");
			// The row checkbox is checked when the card id is a key in selectedPhones, whether its
			// value is a number list or null.
			if (activity.selectedPhones.containsKey(groupName)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			if (filterText.length() == 0) {
				holder.nameText.setText(crm_card_chn_name);
				holder.pinyinText.setText(crm_card_name_PY_Q);
				holder.phoneText.setText(thePhone);
				holder.dutyText.setText(crm_card_duty);
				holder.companyText.setText(crm_card_company);
			} else {
				// 根据不同的检索结果中字段设置显示颜色:
				CommonUtils.parseIntOrZero(contactRecord.get("weight"));
				int index;
				SpannableString ss;
				// Matching lower-cases both sides, and the span covers the key's length from the
				// match index. For example, key "li" in "Li Ming" matches at 0 and colours
				// characters 0 to 2.
				index = crm_card_chn_name.toLowerCase().indexOf(filterText);
				if (index > -1) {
					ss = new SpannableString(crm_card_chn_name);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filterText.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.nameText.setText(ss);
				} else {
					holder.nameText.setText(crm_card_chn_name);
				}
				index = thePhone.toLowerCase().indexOf(filterText);
				if (index > -1) {
					ss = new SpannableString(thePhone);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filterText.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.phoneText.setText(ss);
				} else {
					holder.phoneText.setText(thePhone);
				}
				index = crm_card_duty.toLowerCase().indexOf(filterText);
				if (index > -1) {
					ss = new SpannableString(crm_card_duty);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filterText.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.dutyText.setText(ss);
				} else {
					holder.dutyText.setText(crm_card_duty);
				}
				index = crm_card_company.toLowerCase().indexOf(filterText);
				if (index > -1) {
					ss = new SpannableString(crm_card_company);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filterText.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.companyText.setText(ss);
				} else {
					holder.companyText.setText(crm_card_company);
				}
			}
			String headImagePath = CommonUtils.trimOrEmpty(contactRecord.get("crm_card_headImage"));
			// Without an image path, the default head drawable is set so a recycled row does not
			// show another card's image.
			if (headImagePath != null && headImagePath.length() > 0) {
				activity.imageLoader.displayImage(holder.headImage, Endpoints.joinUploadPath(headImagePath));
			} else {
				holder.headImage.setImageResource(com.brarodex.app.jttxl.R.drawable.nrt_contact_item_default_head);
			}
		}
		return convertView;
	}

}
