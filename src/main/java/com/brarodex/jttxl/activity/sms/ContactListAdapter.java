package com.brarodex.jttxl.activity.sms;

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
	/**
	 * Row adapter over activity.contacts. The count, items and section lookups always read the
	 * activity's current list, so that list must be replaced before notifyDataSetChanged is
	 * called.
	 */
	private LayoutInflater inflater;
	private String filterText = "";
	private Context context;
	final SelectByGroupTxlActivity activity;

	public ContactListAdapter(SelectByGroupTxlActivity paramActivity,
			Context paramContext) {
		this.activity = paramActivity;
		this.inflater = LayoutInflater.from(paramContext);
		this.context = paramContext;
	}

	/**
	 * Lowercased once here because getView matches it against lowercased names and text. A null
	 * filter throws.
	 */
	public void setFilter(String filter) {
		this.filterText = filter.toLowerCase();
	}

	public int getCount() {
		return this.activity.contacts.size();
	}

	/**
	 * Past the end this returns null instead of throwing.
	 */
	public Object getItem(int Position) {
		return Position >= getCount() ? null : this.activity.contacts
				.get(Position);
	}

	public long getItemId(int Position) {
		return Position;
	}

	/**
	 * An index past the titles gives -1, and a negative index is clamped to 0. Every title needs
	 * an entry in sectionMap, or unboxing the missing value throws.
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
	 * Sections are checked in title order. If none qualifies, the last section index is returned,
	 * or 0 when there are no titles.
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

	/**
	 * No section labels are handed to the list; only the two position lookups above are served.
	 */
	public Object[] getSections() {
		return null;
	}

	public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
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
		// Rows are recycled, so the sub-panel and checkbox look are reset before binding; in
		// LongCode mode bindCardRow may show the panel again.
		holder.subPanel.setVisibility(View.GONE);
		holder.checkBox.setButtonDrawable(R.drawable.cbox_grou);
		HashMap localHashMap = null;
		// If the lookup fails, the row keeps only the resets above.
		try {
			localHashMap = (HashMap) this.activity.contacts.get(paramInt);
		} catch (Exception e) {
		}
		if (localHashMap != null) {
			if ("LongCode".equals(this.activity.codeFlag))
				this.activity.bindCardRow(localHashMap, holder);
			String str1 = CommonUtils.trimOrEmpty((String) localHashMap.get("is_show"));
			String str2 = CommonUtils.trimOrEmpty((String) localHashMap.get("card_name"));
			String str3 = CommonUtils.trimOrEmpty((String) localHashMap.get("py_q"));
			String str4 = CommonUtils.trimOrEmpty((String) localHashMap.get("mobile"));
			String str11 = CommonUtils.trimOrEmpty((String) localHashMap.get("mobile2"));
			String str12 = CommonUtils.trimOrEmpty((String) localHashMap.get("work_phone"));
			String str9 = CommonUtils.trimOrEmpty((String) localHashMap.get("short_code"));
			holder.phoneText.setVisibility(View.GONE);
			// The check state comes from selectedMobiles keyed by card_id, so a recycled checkbox
			// shows this contact's state.
			if (this.activity.selectedMobiles.containsKey(localHashMap.get("card_id")))
				holder.checkBox.setChecked(true);
			else {
				holder.checkBox.setChecked(false);
			}
			// When is_show is "1", everything after the first three characters is masked, e.g.
			// "13812345678" becomes "138********". All later display, matching and lookup use the
			// masked value.
			if ("1".equals(str1)) {
				if (str4.length() > 3) {
					StringBuilder bulid = new StringBuilder();
					int i = 3;
					while (i < str4.length()) {
						bulid.append("*");
						i++;
					}
					str4 = new StringBuilder(String.valueOf(str4.substring(0,3))).append(bulid).toString();
				}
			}
			// Joins mobile, mobile2 and work_phone and keeps only the non-empty ones. For "138",
			// "" and "010", str6 is "138,010," and str15 is {"138","010"}. str6 is empty only when
			// all three are empty.
			String[] str15 = (new StringBuilder(String.valueOf(str4))
					.append(",").append(str11).append(",").append(str12)
					.toString()).split(",");
			
			String str6 = "";
			for (String str5 : str15) {
				if (!str5.equals("")) {
					str6 = new StringBuilder(String.valueOf(str6))
							.append(str5).append(",").toString();
				}
			}

			str15 = str6.split(",");
			// The extra number row appears only in LongCode mode when there are at least two
			// numbers.
			if ("LongCode".equals(this.activity.codeFlag)) {
				if (str15.length > 1) {
					holder.rowLayout.setVisibility(View.VISIBLE);
				} else {
					holder.rowLayout.setVisibility(View.GONE);
				}

			} else {
				holder.rowLayout.setVisibility(View.GONE);
			}

			holder.countText.setVisibility(View.GONE);
			if (this.filterText.length() == 0) {
				holder.nameText.setText(str2);
				holder.phoneText.setText(str3);
				holder.shortCodeText.setText(str4);
				if (("VISIT".equals(this.activity.groupOp)) || ("INVITE"
						.equals(this.activity.groupOp))) {
					if (!("1".equals(str1))) {
						holder.shortCodeText.setText(str4);
					}
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(str9);
				} else {
					// str15[1] is the second non-empty number. It is not necessarily mobile2, e.g.
					// when mobile is empty.
					if ("LongCode".equals(this.activity.codeFlag)) {
						if (str15.length > 1) {
							holder.countText.setText(str4);
							holder.shortCodeText.setText(str15[1]);
							holder.countText.setVisibility(View.VISIBLE);
						} else {
							holder.countText.setText("");
						}
					} else {
						holder.shortCodeText.setText(str9);
					}
				}
			} else {
				// With a weight from 100 to 199, str3 is matched as an in-order subsequence rather
				// than a substring.
				int n = CommonUtils.parseIntOrZero((String) localHashMap.get("weight"));
				int cardName = str2.toLowerCase().indexOf(this.filterText);
				SpannableString spannableString;
				if (cardName > -1) {
					spannableString = new SpannableString(str2);
					// Every highlight uses this same ARGB colour; 33 is
					// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
					spannableString.setSpan(new ForegroundColorSpan(-2265302), cardName, cardName + this.filterText.length(), 33);
					holder.nameText.setText(spannableString);
				} else {
					holder.nameText.setText(str2);
				}

				if ((n >= 100) && (n < 200)) {
					int k = 0;
					spannableString = new SpannableString(str3);
					// The uppercased filter is compared to str3 as stored, so only uppercase
					// characters in str3 can match. Filter "zs" on "ZXS" highlights positions 0
					// and 2.
					String str14 = this.filterText.toUpperCase();

					int i = 0;
					while (true) {
						if (i >= str14.length()) {
							break;
						}

						int j = k;
						while (j < str3.length()) {
							if (str14.charAt(i) == str3.charAt(j)) {
								spannableString.setSpan(
										new ForegroundColorSpan(-2265302),
										j, j + 1, 34);
								j++;
								break;
							}
							j++;
						}

						// The next filter character is searched only after the last match. Once
						// one character is not found, the rest find nothing.
						k = j;
						i++;
					}

					holder.phoneText.setText(spannableString);
					holder.phoneText.setVisibility(View.VISIBLE);
				} else {
					// 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
					int j = str3.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(str3);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), 34);
						holder.phoneText.setText(spannableString);
						holder.phoneText.setVisibility(View.VISIBLE);
					}
				}

				int j;
				if ("ShortCode".equals(this.activity.codeFlag)) {
					j = str9.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(str9);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), 34);
						holder.shortCodeText.setText(spannableString);

					} else {
						holder.shortCodeText.setText(str9);
					}

				} else {
					// Matching runs on the possibly masked mobile, so masked digits never match.
					j = str4.toLowerCase().indexOf(this.filterText);
					if (j > -1) {
						spannableString = new SpannableString(str4);
						spannableString.setSpan(new ForegroundColorSpan(-2265302), j, j + this.filterText.length(), 34);
						if ((str15.length > 1)
								&& ("LongCode".equals(this.activity.codeFlag))) {
							holder.countText.setText(spannableString);
							holder.countText.setVisibility(View.VISIBLE);
							// The other number goes to shortCodeText whichever of the first two
							// numbers equals str4.
							if (str15[0].equals(str4))
								holder.shortCodeText.setText(str15[1]);
							else
								holder.shortCodeText.setText(str15[0]);
						} else {
							holder.shortCodeText.setText(spannableString);
						}

					} else {
						holder.shortCodeText.setText(str4);
					}
				}

			}

			// str4 may be masked at this point, so the raw mobile is used for the lookup.
			HashMap hashMap = EntCardCache.findEntUserByMobile(this.context,
					CommonUtils.trimOrEmpty((String) localHashMap.get("mobile")));

			if (hashMap != null) {
				if ("".equals(CommonUtils.trimOrEmpty((String) hashMap.get("user_bg")))) {
					holder.leftIcon.setImageResource(R.drawable.bg);
				} else {
					holder.leftIcon.setImageResource(R.drawable.another_bg);
				}

				str2 = CommonUtils.trimOrEmpty((String) hashMap.get("user_face"));
				if (str2.length() > 0) {
					this.activity.imageLoader.loadImage(holder.rightIcon,
									Endpoints.joinCdnPath(str2));

				} else {
					holder.leftIcon.setImageResource(R.drawable.bg);
					holder.rightIcon.setImageResource(R.drawable.app);
				}

			} else {
				holder.leftIcon.setImageResource(R.drawable.bgg);
				// The raw mobile is re-read here for the icon lookup; -1 means there is no icon
				// for it.
				str3 = CommonUtils.trimOrEmpty((String) localHashMap.get("mobile"));
				int k = DisplayUtils.getContactIconRes(this.context, str3);
				if (k != -1)
					holder.rightIcon.setImageResource(k);
				else {
					holder.rightIcon.setImageResource(R.drawable.app);
				}

			}

			// 没有任何可选号码时不允许勾选
			if (str6.length() < 1) {
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.shortCodeText.setText("无权限选取该用户号码");
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
}
