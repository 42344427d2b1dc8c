/*
 * Renders cardList, the activity's current list of card maps, as contact rows. Each row shows
 * name, duty, company, up to two phone numbers and an avatar, and marks whether the card is
 * selected. When a filter is set, the first match of it in each text field is coloured. Rows are
 * recycled through CardViewHolder, and SearchTask sets the filter and notifies this adapter right
 * after replacing cardList.
 */
package com.brarodex.jttxl.activity.sms;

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

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ContactCardAdapter extends BaseAdapter implements SectionIndexer {

	final SelectDivideGroupCardActivity activity;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Kept lowercase by setFilter; an empty filter turns highlighting off.
	 */
	private String filter = "";// 筛选过滤器

	/**
	 * filter must not be null, since it is lowercased directly.
	 */
	public void setFilter(String filter) {
		this.filter = filter.toLowerCase();
	}

	public ContactCardAdapter(SelectDivideGroupCardActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the activity's list at call time, so cardList must not be null whenever the list
		// view asks.
		return activity.cardList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null rather than an exception.
		if (position >= getCount()) {
			return null;
		}
		Object obj = null;
		obj = activity.cardList.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		CardViewHolder viewModel = null;
		View rowView = converView;
		if (null == converView) {
			// New rows look up every view once and keep them in the tag; recycled rows take them
			// back from the tag.
			rowView = inflater.inflate(R.layout.contact_card, null);

			viewModel = new CardViewHolder();

			viewModel.avatar = (ImageView) rowView.findViewById(R.id.avatarImageView);
			viewModel.nameView = (TextView) rowView.findViewById(R.id.cardNameActual_Contact_Card);
			viewModel.spellView = (TextView) rowView.findViewById(R.id.cardNameSpell_Contact_Card);
			viewModel.phoneView = (TextView) rowView.findViewById(R.id.phoneView_Contact_Card);
			viewModel.dutyView = (TextView) rowView.findViewById(R.id.cardDutyTextView);
			viewModel.companyView = (TextView) rowView.findViewById(R.id.cardCompanyTextView);

			viewModel.selectBox = (CheckBox) rowView.findViewById(R.id.holderCheckBox_Contact_Card);

			viewModel.groupRow = (LinearLayout) rowView.findViewById(R.id.group_contact_card);
			viewModel.arrowIcon = (ImageView) rowView.findViewById(R.id.expandIcon_Contact_Card);
			viewModel.extraRow = (LinearLayout) rowView.findViewById(R.id.rowPanel_Contact_Card);

			rowView.setTag(viewModel);
		} else {
			viewModel = (CardViewHolder) rowView.getTag();
		}

		// A recycled row may carry state from another card, so the extra row is hidden and the
		// checkbox look is reset before binding.
		viewModel.extraRow.setVisibility(View.GONE);
		viewModel.selectBox.setButtonDrawable(R.drawable.btn_check_selector);

		HashMap<String, String> dataItem = null;
		// A failed lookup leaves dataItem null, and the row is returned unbound.
		try {
			dataItem = activity.cardList.get(position);
		} catch (Exception ex) {
			//
		}
		if (null != dataItem) {
			String name = CommonUtils.trimOrEmpty(dataItem.get("crm_card_chn_name"));
			String spell = CommonUtils.trimOrEmpty(dataItem.get("crm_card_name_PY_Q"));
			String duty = CommonUtils.trimOrEmpty(dataItem.get("crm_card_duty"));
			String company = CommonUtils.trimOrEmpty(dataItem.get("crm_card_company"));

			// Empty duty or company lines are hidden so they take no space.
			if ("".equals(duty)) {
				viewModel.dutyView.setVisibility(View.GONE);
			} else {
				viewModel.dutyView.setVisibility(View.VISIBLE);
			}

			if ("".equals(company)) {
				viewModel.companyView.setVisibility(View.GONE);
			} else {
				viewModel.companyView.setVisibility(View.VISIBLE);
			}

			String phone = CommonUtils.trimOrEmpty(dataItem.get("crm_card_mobile"));
			String mobile1 = CommonUtils.trimOrEmpty(dataItem.get("crm_card_mobile2"));
			String phone1 = CommonUtils.trimOrEmpty(dataItem.get("crm_card_workPhone"));
			String mobile2 = CommonUtils.trimOrEmpty(dataItem.get("crm_card_workPhone2"));
			// The four numbers are joined with commas, skipping empties, and the last comma is
			// dropped: mobile 138 and work phone 010 give "138,010," then "138,010", shown as "138
			// 010". Only the first two appear in the row.
			StringBuilder buf = new StringBuilder();
			if (!"".equals(phone)) {
				buf.append(phone).append(",");
			}
			if (!"".equals(mobile1)) {
				buf.append(mobile1).append(",");
			}
			if (!"".equals(phone1)) {
				buf.append(phone1).append(",");
			}
			if (!"".equals(mobile2)) {
				buf.append(mobile2).append(",");
			}
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			String phoneStr = "";
			String[] phones = null;
			if (buf.length() > 0) {
				// Splitting on commas means a number that itself holds a comma counts as two.
				phones = buf.toString().split(",");
				if (phones.length > 1) {
					phoneStr = phones[0] + " " + phones[1];
				} else {
					phoneStr = phones[0];
				}
			}

			// 多个号码显示
			activity.bindCardRow(dataItem, phones, viewModel);

			// The multi-number row is only offered when there are at least two numbers.
			if (phones != null && phones.length > 1) {
				viewModel.groupRow.setVisibility(View.VISIBLE);
			} else {
				viewModel.groupRow.setVisibility(View.GONE);
			}

			// The spelling line is always hidden, though its text is still set below.
			viewModel.spellView.setVisibility(View.GONE);

			// 选中状态
			if (activity.selectedMembers.containsKey(dataItem.get("crm_card_id"))) {
				// Checked when selectedMembers holds a key equal to this card's crm_card_id;
				// otherwise cleared, so a recycled row keeps no old tick.
				viewModel.selectBox.setChecked(true);
			} else {
				viewModel.selectBox.setChecked(false);
			}

			if (filter.length() == 0) {
				viewModel.nameView.setText(name);
				viewModel.spellView.setText(spell);
				viewModel.phoneView.setText(phoneStr);
				viewModel.dutyView.setText(duty);
				viewModel.companyView.setText(company);
			} else {
				// Matching is case-insensitive: the lowercased field is searched for the
				// lowercased filter, and the span covers filter.length() characters from the first
				// hit. So filter "li" in "Li Ming" colours "Li".
				int index = name.toLowerCase().indexOf(filter);
				if (index > -1) {
					SpannableString styledText = new SpannableString(name);
					styledText.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewModel.nameView.setText(styledText);
				} else {
					viewModel.nameView.setText(name);
				}

				// The phone text searched is the shown pair, so a match in a third or fourth
				// number is not highlighted.
				index = phoneStr.toLowerCase().indexOf(filter);
				if (index > -1) {
					SpannableString styledText = new SpannableString(phoneStr);
					styledText.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					viewModel.phoneView.setText(styledText);
				} else {
					viewModel.phoneView.setText(phoneStr);
				}

				index = duty.toLowerCase().indexOf(filter);
				if (index > -1) {
					SpannableString styledText = new SpannableString(duty);
					styledText.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					viewModel.dutyView.setText(styledText);
				} else {
					viewModel.dutyView.setText(duty);
				}

				index = company.toLowerCase().indexOf(filter);
				if (index > -1) {
					SpannableString styledText = new SpannableString(company);
					styledText.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, index + filter.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					viewModel.companyView.setText(styledText);
				} else {
					viewModel.companyView.setText(company);
				}
			}
			// Cards with a head image path load it through the activity's imageLoader using the
			// upload path. Others get the default avatar, which also replaces any image left by a
			// recycled row.
			String avatar = CommonUtils.trimOrEmpty(dataItem.get("crm_card_headImage"));
			if (avatar != null && avatar.length() > 0) {
				activity.imageLoader.loadImage(viewModel.avatar, Endpoints.joinUploadPath(avatar));
			} else {
				viewModel.avatar.setImageResource(R.drawable.default_avatar);
			}// end if
		}
		return rowView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
