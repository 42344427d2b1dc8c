/*
 * Feeds the group-member list, where each row is a string map. The row's name, pinyin and number
 * are drawn, with the filter text highlighted when one is set, plus an avatar chosen by the row's
 * source. The activity replaces the rows with setItems after setting the filter. getSectionIndex
 * maps a letter-bar position to a list position through the activity's letter tables.
 */
package com.brarodex.jttxl.activity.sms;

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
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GroupMemberAdapter extends BaseAdapter {

	final SelectByUserDefinedGroupTxlActivity activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The adapter's own list: adding to or removing from the caller's list has no effect until
	 * setItems is called, though the row maps themselves are shared.
	 */
	private ArrayList<HashMap<String, String>> items = new ArrayList<>();
	/**
	 * Stored lowercased; an empty value means plain text with no highlighting.
	 */
	private String filterText = "";

	public GroupMemberAdapter(
			SelectByUserDefinedGroupTxlActivity _activity,
			Context context, ArrayList data) {
		super();
		this.activity = _activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		items.addAll(data);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null instead of throwing for a position outside the list.
	 */
	public HashMap<String, String> getItemMap(int position) {
		HashMap map = null;
		try {
			map = items.get(position);
		} catch (Exception ex) {
		}
		return map;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Rows are recycled, so each view's state below is set on every call, not only on new
		// rows.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_group_member, null);
			holder = new ViewHolder();
			holder.avatarView = (ImageView) view.findViewById(R.id.imageview);
			holder.nameView = (TextView) view.findViewById(R.id.title);
			holder.pinyinView = (TextView) view.findViewById(R.id.title2);
			holder.numberView = (TextView) view.findViewById(R.id.title3);
			holder.subtitleView = (TextView) view.findViewById(R.id.content);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_group);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		HashMap<String, String> item = null;
		try {
			item = items.get(position);
		} catch (Exception ex) {
		}
		if (item != null) {
			String name = CommonUtils.trimOrEmpty(item
					.get("display_name"));
			String number = CommonUtils.trimOrEmpty(item.get("number"));
			if ("".equals(name)) {
				// The placeholder name is also written back into the row map, so later readers of
				// display_name see it.
				item.put("display_name", "未知用户");
				name = "未知用户";
			}
			String pinyin = CommonUtils.trimOrEmpty(item.get("py_q"));
			// The pinyin line shows only when the filter matched inside it.
			holder.pinyinView.setVisibility(View.GONE);
			// The check state comes from the row's "cBox" string, not from the recycled view.
			if("true".equals(item.get("cBox"))){
				holder.checkBox.setChecked(true);
			}else{
				holder.checkBox.setChecked(false);
			}

			if (filterText.length() == 0) {
				holder.nameView.setText(name);
				holder.numberView.setText(number);
				holder.subtitleView.setText("");
			} else {
				// The weight is the tier score MemberFilterTask wrote into the row; a value from
				// 100 to 199 means the filter matched in py_j.
				int weight = CommonUtils.parseIntOrZero(item
						.get("weight"));
				int nameIndex = name.toLowerCase().indexOf(filterText);
				if (nameIndex > -1) {
					SpannableString ss = new SpannableString(name);
					ss.setSpan(new ForegroundColorSpan(
							-2265302), nameIndex,
							nameIndex + filterText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameView.setText(ss);
				} else {
					holder.nameView.setText(name);
				}

				// For a py_j match, each filter letter is highlighted at its next occurrence in
				// the py_q text, in order. For example, with filter "zs" and py_q "ZHANGSAN", Z is
				// marked at 0, the search resumes at 1, and S is found and marked at 5. The
				// uppercased filter is compared against py_q exactly as stored.
				if (weight >= 100 && weight < 200) {
					SpannableString ss = new SpannableString(pinyin);
					String filterTextUpper = filterText.toUpperCase();
					int pinyinIndex = 0;
					for (int i = 0; i < filterTextUpper.length(); i++) {
						for (; pinyinIndex < pinyin.length(); pinyinIndex++) {
							if (filterTextUpper.charAt(i) == pinyin
									.charAt(pinyinIndex)) {
								ss.setSpan(new ForegroundColorSpan(
										-2265302),
										pinyinIndex, pinyinIndex + 1,
										Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								// The search moves past each hit, so the next letter is looked for
								// only after it. If a letter has no later match, pinyinIndex reaches the
								// end and nothing further is marked.
								pinyinIndex++;
								break;
							}
						}
					}
					holder.pinyinView.setText(ss);
					holder.pinyinView.setVisibility(View.VISIBLE);
				} else {
					// Other weights highlight the whole filter as one substring of the lowercased
					// pinyin; with no match, the pinyin line stays hidden.
					int pinyinIndex = pinyin.toLowerCase().indexOf(filterText);
					if (pinyinIndex > -1) {
						SpannableString ss = new SpannableString(pinyin);
						ss.setSpan(new ForegroundColorSpan(
								-2265302), pinyinIndex,
								pinyinIndex + filterText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.pinyinView.setText(ss);
						holder.pinyinView.setVisibility(View.VISIBLE);
					}
				}

				// The number is matched the same way, with the first occurrence highlighted over
				// the filter's length.
				int numberIndex = number.toLowerCase().indexOf(filterText);
				if (numberIndex > -1) {
					SpannableString ss = new SpannableString(number);
					ss.setSpan(new ForegroundColorSpan(
							-2265302), numberIndex,
							numberIndex + filterText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.numberView.setText(ss);
				} else {
					holder.numberView.setText(number);
				}
			}

			//设置头像
			if ("2".equals(item.get("source"))
					) { 
				// Source "2" takes the avatar from the enterprise user found by this number, with
				// the path joined onto the CDN path; with no such user, the default picture is
				// shown.
				HashMap<String, String> oaUser = EntCardCache
						.findEntUserByMobile(context, number);
				if (oaUser != null) {
					String photoUrl = CommonUtils.trimOrEmpty(oaUser.get("user_face"));
					photoUrl = Endpoints.joinCdnPath(photoUrl);
					activity.imageLoader.display(holder.avatarView, photoUrl);
				} else {
					holder.avatarView.setImageResource(R.drawable.personal);
				}
			}else if ("3".equals(item.get("source"))
					) { 
				// Source "3" uses the card's head image. A value starting with "http" is loaded as
				// is, and anything else is joined onto the upload path; an empty or missing value
				// falls back to the default picture.
				Map<String, String> crmCard = CrmCardCache.findCardById(
						context, item.get("user_id"));
				String headImage = null;
				if (crmCard != null)
					headImage = CommonUtils.trimOrEmpty(crmCard
							.get("crm_card_headImage"));
				if (headImage == null || "".equals(headImage)) {
					holder.avatarView.setImageResource(R.drawable.personal);
				} else {
					String head = headImage.substring(0, Math.min(4, headImage.length()));
					if ("http".equals(head)) {
						activity.imageLoader.display(holder.avatarView,
								headImage);
					} else {
						headImage = Endpoints.joinUploadPath(headImage);
						activity.imageLoader.display(holder.avatarView,
								headImage);
					}
				}
			}else{
				// Every other source loads the local contact photo by photo_id, falling back to
				// the default picture.
				Bitmap bitmap = ContactHelper.loadContactPhoto(context,
						item.get("photo_id"));
				if (bitmap == null) {
					holder.avatarView.setImageResource(R.drawable.personal);
				} else {
					holder.avatarView.setImageBitmap(bitmap);
				}
			}

		}

		return view;
	}

	/**
	 * Does not refresh the list itself; call setItems afterwards so the rows are redrawn with the
	 * new highlight.
	 */
	public void setFilter(String keyword) {
		this.filterText = keyword.toLowerCase();
	}

	public void setItems(ArrayList<HashMap<String, String>> filteredMembers) {
		items.clear();
		items.addAll(filteredMembers);
		notifyDataSetChanged();
	}

	/**
	 * Positions past the end of letters give -1, and negative ones are clamped to the first
	 * letter. The result is the list position stored for that letter in letterPositions.
	 */
	public int getSectionIndex(int position) {
		if (position >= activity.letters.length) {
			return -1;
		}

		if (position < 0) {
			position = 0;
		}

		String letter = activity.letters[position];
		return activity.letterPositions.get(letter);
	}
}
