/*
 * Turns the activity's contacts list of HashMaps into select_by_group_txl_item rows and answers
 * fast-scroll lookups from activity.sectionTitles and sectionMap. getView reuses rows through a
 * MemberViewHolder2 tag, then fills name, pinyin and number fields according to the activity's
 * codeFlag and groupOp, highlighting the text set by setFilter when it is non-empty. Checkbox
 * state comes from activity.selectedMobiles keyed by card_id, and icons come from an EntCardCache
 * lookup by raw mobile. The adapter keeps no list of its own, so it sees a replaced
 * activity.contacts only after notifyDataSetChanged.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.HashMap;

/**
 * 通讯录联系人列表适配器（核心列表）
 */
class ContactListAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater inflater;
	private String filterText = "";
	private Context context;
	final SelectByGroupTxlActivity activity;

	public ContactListAdapter(SelectByGroupTxlActivity activity,
			Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The filter is lowercased once, so getView lowercases only the field side when matching. An
	 * empty string switches getView back to the unfiltered display.
	 */
	public void setFilter(String filter) {
		this.filterText = filter.toLowerCase();
	}

	public int getCount() {
		return this.activity.contacts.size();
	}

	/**
	 * Positions past the end return null instead of throwing. Negative positions are not checked.
	 */
	public Object getItem(int Position) {
		return Position >= getCount() ? null : this.activity.contacts
				.get(Position);
	}

	public long getItemId(int Position) {
		return Position;
	}

	/**
	 * Indices past the end return -1, and negative indices are treated as section 0. The Integer
	 * from sectionMap is unboxed, so a title missing from the map throws NullPointerException.
	 */
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex >= this.activity.sectionTitles.length)
			return -1;
		if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		String section = this.activity.sectionTitles[sectionIndex];
		return this.activity.sectionMap.get(section).intValue();
	}

	/**
	 * Walks the sections in order, keeping j as the previous section index, and returns it once
	 * section i starts after itemIndex. With sections starting at 0, 5 and 9 and itemIndex 6, i=2
	 * gives k=9 > 6, so the result is 1. If no section starts after itemIndex, the result is the
	 * last index, and 0 when there are no titles.
	 */
	public int getSectionForPosition(int itemIndex) {
		int i = 0;
		int j = 0;
		while (true) {
			if (i >= this.activity.sectionTitles.length)
				break;
			int k = getPositionForSection(i);
			if ((k > itemIndex) && (j <= itemIndex)) {
				return j;
			}

			j = i;
			i += 1;
		}
		return j;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View view, ViewGroup parent) {
		MemberViewHolder2 holder = null;
		if (view == null) {
			view = this.inflater
					.inflate(R.layout.select_by_group_txl_item, null);
			holder = new MemberViewHolder2();
			holder.rightIcon = (ImageView) view
					.findViewById(R.id.select_by_group_txl_item_right_icon);
			holder.leftIcon = (ImageView) view
					.findViewById(R.id.select_by_group_txl_item_left_icon);
			holder.nameText = (TextView) view
					.findViewById(R.id.select_by_group_txl_item_name);
			holder.phoneText = (TextView) view
					.findViewById(R.id.select_by_group_txl_item_phone);
			holder.shortCodeText = (TextView) view
					.findViewById(R.id.select_by_group_txl_item_code);
			holder.countText = (TextView) view
					.findViewById(R.id.select_by_group_txl_item_count);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.IS_SELECTED_CBOX);
			holder.rowLayout = (LinearLayout) view
					.findViewById(R.id.select_by_group_txl_item_code_row);
			holder.arrowIcon = (ImageView) view
					.findViewById(R.id.select_by_group_txl_item_code_icon);
			holder.subPanel = (LinearLayout) view
					.findViewById(R.id.card_info_line);
			view.setTag(holder);
		} else {
			holder = (MemberViewHolder2) view.getTag();
		}
		// Recycled rows keep their earlier state, so the sub panel, the checkbox drawable and the
		// visibility of the phone and count texts are reset before every fill.
		holder.subPanel.setVisibility(View.GONE);
		holder.checkBox.setButtonDrawable(R.drawable.cbox_grou);
		HashMap contact = null;
		try {
			// A failed get leaves contact null, and the row then keeps its recycled texts apart
			// from the resets above.
			contact = (HashMap) this.activity.contacts.get(position);
		} catch (Exception e) {
		}
		if (contact != null) {
			if ("LongCode".equals(this.activity.codeFlag))
				this.activity.bindCardRow(contact, holder);
			String isShow = CommonUtils.trimOrEmpty((String) contact.get("is_show"));
			String name = CommonUtils.trimOrEmpty((String) contact.get("card_name"));
			String pinyin = CommonUtils.trimOrEmpty((String) contact.get("py_q"));
			String mobile = CommonUtils.trimOrEmpty((String) contact.get("mobile"));
			String mobile2 = CommonUtils.trimOrEmpty((String) contact.get("mobile2"));
			String workPhone = CommonUtils.trimOrEmpty((String) contact.get("work_phone"));
			String shortCode = CommonUtils.trimOrEmpty((String) contact.get("short_code"));
			holder.phoneText.setVisibility(View.GONE);
			// Checked state is looked up on every bind, so a recycled checkbox never keeps another
			// contact's state.
			if (this.activity.selectedMobiles.containsKey(contact.get("card_id")))
				holder.checkBox.setChecked(true);
			else {
				holder.checkBox.setChecked(false);
			}
			// With is_show "1", the mobile keeps its first three characters and the rest become
			// stars: "13812345678" becomes "138********". Numbers of three characters or fewer
			// stay as they are. Every later use in this method takes the masked value.
			if ("1".equals(isShow)) {
				if (mobile.length() > 3) {
					StringBuilder bulid = new StringBuilder();
					int i = 3;
					while (i < mobile.length()) {
						bulid.append("*");
						i++;
					}
					mobile = new StringBuilder(String.valueOf(mobile.substring(0,3))).append(bulid).toString();
				}
			}
			// Joins mobile, mobile2 and work_phone and keeps only the non-empty ones. For "138",
			// "" and "010", joinedNumbers is "138,010," and numbers is {"138","010"}.
			// joinedNumbers is empty only when all three are empty.
			String[] numbers = (new StringBuilder(String.valueOf(mobile))
					.append(",").append(mobile2).append(",").append(workPhone)
					.toString()).split(",");
			
			String joinedNumbers = "";
			for (String number : numbers) {
				if (!number.equals("")) {
					joinedNumbers = new StringBuilder(String.valueOf(joinedNumbers))
							.append(number).append(",").toString();
				}
			}

			// Splitting drops the trailing empty piece, so numbers.length counts the non-empty
			// numbers. An empty joinedNumbers still splits to one element, [""].
			numbers = joinedNumbers.split(",");
			if ("LongCode".equals(this.activity.codeFlag)) {
				if (numbers.length > 1) {
					holder.rowLayout.setVisibility(View.VISIBLE);
				} else {
					holder.rowLayout.setVisibility(View.GONE);
				}

			} else {
				holder.rowLayout.setVisibility(View.GONE);
			}

			holder.countText.setVisibility(View.GONE);
			if (this.filterText.length() == 0) {
				holder.nameText.setText(name);
				holder.phoneText.setText(pinyin);
				holder.shortCodeText.setText(mobile);
				// In VISIT and INVITE modes the count text shows short_code next to the mobile.
				if (("VISIT".equals(this.activity.groupOp)) || ("INVITE"
						.equals(this.activity.groupOp))) {
					if (!("1".equals(isShow))) {
						holder.shortCodeText.setText(mobile);
					}
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(shortCode);
				} else {
					// numbers[1] is the second non-empty number. It is not necessarily mobile2, e.g.
					// when mobile is empty.
					if ("LongCode".equals(this.activity.codeFlag)) {
						if (numbers.length > 1) {
							holder.countText.setText(mobile);
							holder.shortCodeText.setText(numbers[1]);
							holder.countText.setVisibility(View.VISIBLE);
						} else {
							holder.countText.setText("");
						}
					} else {
						// Outside LongCode, short_code replaces the mobile in the number column.
						holder.shortCodeText.setText(shortCode);
					}
				}
			} else {
				// With a weight from 100 to 199, pinyin is matched as an in-order subsequence rather
				// than a substring.
				int n = CommonUtils.parseIntOrZero((String) contact.get("weight"));
				// The name match ignores case, and only its first occurrence is highlighted.
				int nameIndex = name.toLowerCase().indexOf(this.filterText);
				SpannableString spannableString;
				if (nameIndex > -1) {
					spannableString = new SpannableString(name);
					// Every highlight uses this same ARGB colour.
					spannableString.setSpan(new ForegroundColorSpan(-2265302), nameIndex, nameIndex + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.nameText.setText(spannableString);
				} else {
					holder.nameText.setText(name);
				}

				if ((n >= 100) && (n < 200)) {
					int k = 0;
					spannableString = new SpannableString(pinyin);
					// The uppercased filter is compared to pinyin as stored, so only uppercase
					// characters in pinyin can match. Filter "zs" on "ZXS" highlights positions 0
					// and 2.
					String filter = this.filterText.toUpperCase();

					// Greedy scan: for each filter character, search from k and highlight the
					// first match, then continue after it. A character with no match leaves j at
					// pinyin.length(), so all later characters match nothing. For example, "zq" on
					// "ZS" highlights only position 0.
					int i = 0;
					while (true) {
						if (i >= filter.length()) {
							break;
						}

						int j = k;
						while (j < pinyin.length()) {
							if (filter.charAt(i) == pinyin.charAt(j)) {
								spannableString.setSpan(
										new ForegroundColorSpan(-2265302),
										j, j + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								j++;
								break;
							}
							j++;
						}

						k = j;
						i++;
					}

					// When the weight is in 100–199, the pinyin line is shown for every filtered
					// row, even if no character matched.
					holder.phoneText.setText(spannableString);
					holder.phoneText.setVisibility(View.VISIBLE);
				} else {
					// Otherwise the pinyin line is a case-insensitive substring match, and it is
					// shown only when it matches.
					int j = pinyin.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(pinyin);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.phoneText.setText(spannableString);
						holder.phoneText.setVisibility(View.VISIBLE);
					}
				}

				int j;
				// ShortCode highlights within short_code. Any other codeFlag highlights within
				// mobile, which may be masked, so a filter such as "5678" never matches
				// "138********".
				if ("ShortCode".equals(this.activity.codeFlag)) {
					j = shortCode.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(shortCode);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.shortCodeText.setText(spannableString);

					} else {
						holder.shortCodeText.setText(shortCode);
					}

				} else {
					j = mobile.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(mobile);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						// In LongCode with two or more numbers, the highlighted mobile moves to
						// countText and a second number fills shortCodeText.
						if ((numbers.length > 1)
								&& ("LongCode".equals(this.activity.codeFlag))) {
							holder.countText.setText(spannableString);
							holder.countText.setVisibility(View.VISIBLE);
							// The other number goes to shortCodeText whichever of the first two
							// numbers equals mobile.
							if (numbers[0].equals(mobile))
								holder.shortCodeText.setText(numbers[1]);
							else
								holder.shortCodeText.setText(numbers[0]);
						} else {
							holder.shortCodeText.setText(spannableString);
						}

					} else {
						holder.shortCodeText.setText(mobile);
					}
				}

			}

			// mobile may be masked at this point, so the raw mobile is used for the lookup.
			HashMap hashMap = EntCardCache.findEntUserByMobile(this.context,
					CommonUtils.trimOrEmpty((String) contact.get("mobile")));

			// A found enterprise user picks the left background from user_bg and loads user_face
			// from its CDN path into the right icon. Without a face, both icons fall back to the
			// defaults.
			if (hashMap != null) {
				if ("".equals(CommonUtils.trimOrEmpty((String) hashMap.get("user_bg")))) {
					holder.leftIcon.setImageResource(R.drawable.bg);
				} else {
					holder.leftIcon.setImageResource(R.drawable.another_bg);
				}

				String userFace = CommonUtils.trimOrEmpty((String) hashMap.get("user_face"));
				if (userFace.length() > 0) {
					this.activity.imageLoader.loadImage(holder.rightIcon,
									Endpoints.joinCdnPath(userFace));

				} else {
					holder.leftIcon.setImageResource(R.drawable.bg);
					holder.rightIcon.setImageResource(R.drawable.app);
				}

			} else {
				// Contacts with no enterprise user get the bgg background and the icon
				// DisplayUtils returns for the raw mobile. -1 means there is none, so the app icon
				// is used.
				holder.leftIcon.setImageResource(R.drawable.bgg);
				String rawMobile = CommonUtils.trimOrEmpty((String) contact.get("mobile"));
				int k = DisplayUtils.getContactIconRes(this.context, rawMobile);
				if (k != -1)
					holder.rightIcon.setImageResource(k);
				else {
					holder.rightIcon.setImageResource(R.drawable.app);
				}

			}

			// 没有任何可选号码时不允许勾选
			if (joinedNumbers.length() < 1) {
				// This text replaces any number set above, and the hidden checkbox cannot be
				// ticked.
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.shortCodeText.setText("无权限选取该用户号码");
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
}
