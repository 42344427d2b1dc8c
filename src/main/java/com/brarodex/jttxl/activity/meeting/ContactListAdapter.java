/*
 * Renders the activity's displayContacts as contact rows without keeping a list of its own, so the
 * activity swaps that list and notifies to change what is shown. getView reads the contact map at
 * the position, fills a recycled ContactViewHolder, restores the checkbox from "cBox" and, when a
 * filter is set, colors the matching part of name, pinyin and number. The filter text comes from
 * setFilterText, which ContactSearchTask calls with its query, and the "weight" that task writes
 * decides how the pinyin is highlighted. getSectionForPosition maps an index-letter position to a
 * list position through the activity's indexMap.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ContactListAdapter extends BaseAdapter {

	final PersonalMeetActivity activity;

	public ContactListAdapter(final PersonalMeetActivity activity,
			final Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private Context context;
	private LayoutInflater inflater;
	private String filterText = "";

	/**
	 * Here position indexes activity.indexLetters, not the list: negative values are clamped to 0
	 * and values past the end return -1. The letter found must be a key in indexMap for the
	 * Integer cast to unbox.
	 */
	public int getSectionForPosition(int position) {
		if (position >= activity.indexLetters.length) {
			return -1;
		}
		String key = null;
		int pos = position < 0 ? 0 : position;
		key = activity.indexLetters[pos];
		return (Integer) activity.indexMap.get(key);
	}

	/**
	 * Stored lower-cased to match the lower-cased fields in getView's indexOf checks; the
	 * pinyin-initials branch upper-cases it again instead.
	 */
	public void setFilterText(final String filterText) {
		this.filterText = filterText.toLowerCase();
	}

	@Override
	public int getCount() {
		return activity.displayContacts.size();
	}

	@Override
	public Object getItem(final int position) {
		Object obj = null;
		// A position outside displayContacts yields null instead of throwing;
		// PersonalMeetScrollListener checks for that null.
		try {
			obj = activity.displayContacts.get(position);
		} catch (final Exception e) {
		}
		return obj;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ContactViewHolder holder = null;
		// A new row is inflated and its views looked up once; recycled rows reuse the holder kept
		// in the view's tag.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listitem_contact, null);

			holder = new ContactViewHolder(activity);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.name = (TextView) convertView.findViewById(R.id.title);
			holder.pinyin = (TextView) convertView.findViewById(R.id.subtitle);
			holder.number = (TextView) convertView
					.findViewById(R.id.body);
			holder.status = (TextView) convertView.findViewById(R.id.meta);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		HashMap<String, Object> contact = null;
		try {
			contact = (HashMap<String, Object>) activity.displayContacts
					.get(position);
		} catch (final Exception e) {
		}
		if (contact != null) {
			String displayName = CommonUtils.trimOrEmpty((String) contact
					.get("display_name"));
			// An empty or missing name gets a fixed placeholder that is also written back into the
			// map, so later searches match the placeholder.
			if ("".equals(displayName)) {
				displayName = "未知用户";
				contact.put("display_name", displayName);
			}
			String pinyin = CommonUtils.trimOrEmpty((String) contact.get("py_q"));
			final String number = CommonUtils.trimOrEmpty((String) contact
					.get("number"));
			// Rows are recycled, so the pinyin line is hidden on every bind and shown again only
			// by a matching search branch below.
			holder.pinyin.setVisibility(View.GONE);

			// The selection lives in the map as the string "true" or "false", set by
			// PersonalMeetItemClickListener; both branches set the box because a recycled row may
			// still show another contact's state.
			if ("true".equals(contact.get("cBox"))){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}

			if (filterText.length() == 0) {
				holder.name.setText(displayName);
				holder.number.setText(number);
				holder.status.setText("");
			} else {
				// ContactSearchTask writes weight as match offset plus a band: below 100 name, 100
				// to 199 py_j, 200 to 299 py_q, 300 and up number.
				final int weight = CommonUtils.parseIntOrZero((String) contact
						.get("weight"));

				final int pos1 = displayName.toLowerCase().indexOf(filterText);
				if (pos1 > -1) {
					final SpannableString ss = new SpannableString(displayName);
					final ForegroundColorSpan span = new ForegroundColorSpan(
							-2265302);
					// The span starts at the first match and covers the filter length, e.g. filter
					// "li" in "Li Wei" colors indices 0 to 2.
					ss.setSpan(span, pos1, pos1 + filterText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.name.setText(ss);
				} else {
					holder.name.setText(displayName);
				}
				// A py_j match need not appear as one substring of py_q, so each query letter is
				// instead colored at its next occurrence in py_q, scanning forward. For py_q
				// "ZHANGSAN" and filter "zs", Z is colored at 0 and S at 5; the compare is against
				// upper case, so only upper-case pinyin letters can match.
				if (weight >= 100 && weight < 200) {
					final SpannableString ss = new SpannableString(pinyin);
					int posStart = 0;
					final String upperFilter = filterText.toUpperCase();
					for (int i = 0; i < upperFilter.length(); i++) {
						for (; posStart < pinyin.length(); posStart++) {
							if (upperFilter.charAt(i) == pinyin
									.charAt(posStart)) {
								final ForegroundColorSpan span = new ForegroundColorSpan(
										-2265302);
								ss.setSpan(span, posStart, posStart + 1,
										Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								// Moving past the matched letter before the break stops the next
								// query letter from reusing it; a letter with no later match
								// leaves posStart at the end, so the remaining letters get no
								// color.
								posStart++;
								break;
							}
						}
					}
					holder.pinyin.setText(ss);
					holder.pinyin.setVisibility(View.VISIBLE);
				} else {
					// For other weights the pinyin line appears only when the query is a
					// contiguous substring of py_q; otherwise it stays hidden from the reset
					// above.
					final int pos2 = pinyin.toLowerCase()
							.indexOf(filterText);
					if (pos2 > -1) {
						final SpannableString ss = new SpannableString(pinyin);
						final ForegroundColorSpan span = new ForegroundColorSpan(
								-2265302);
						ss.setSpan(span, pos2, pos2 + filterText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.pinyin.setText(ss);
						holder.pinyin.setVisibility(View.VISIBLE);
					}
				}

				final int pos3 = number.toLowerCase().indexOf(filterText);
				if (pos3 > -1) {
					final SpannableString ss = new SpannableString(number);
					final ForegroundColorSpan span = new ForegroundColorSpan(
							-2265302);
					ss.setSpan(span, pos3, pos3 + filterText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.number.setText(ss);
				} else {
					holder.number.setText(number);
				}
			}

			// The photo is loaded from "photo_id" on every bind, on the UI thread, with the
			// default contact picture when no bitmap comes back.
			final Bitmap bitmap = ContactHelper.loadContactPhoto(context,
					(String) contact.get("photo_id"));
			if (bitmap == null) {
				holder.avatar
						.setImageResource(R.drawable.ic_contact_picture_small);
			} else {
				holder.avatar.setImageBitmap(bitmap);
			}
			holder.photo.setImageResource(R.drawable.ic_phone);
		}
		return convertView;
	}

}
