/*
 * Binds the contact list rows and supplies letter-to-row lookups for the index bar. Every call
 * reads the activity's filteredContacts, indexLetters, letterPositions and selectedCardIds, so the
 * activity must swap those and then call notifyDataSetChanged. getView fills each row from a
 * contact map in this order: checkbox state from selectedCardIds, then text, then avatar. The text
 * is plain when no filter is set and otherwise has its matches highlighted. The avatar is chosen
 * by looking the mobile number up in the enterprise user cache. The filter comes from SearchTask
 * through setFilter, and the weight read for highlighting is the one SearchTask stored in each
 * copied map.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.HashMap;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * Adapter for the contact list. It keeps no data of its own: it reads filteredContacts,
 * indexLetters, letterPositions and selectedCardIds from the activity on every call.
 */
class CardListAdapter extends BaseAdapter implements SectionIndexer {
	private boolean showAll = true;
	/**
	 * 过滤字符串
	 */
	private String filterText = "";
	final MeetingReservationActivity activity;
	
	private LayoutInflater inflater;
	private Context context;
	
	public CardListAdapter(MeetingReservationActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 设置过滤字符串
	 */
	public void setFilter(String filterText) {
		// The argument must not be null. It is stored lower-cased because getView matches it
		// against lower-cased name, pinyin and number; an empty filter means rows are drawn
		// without highlighting.
		this.filterText = filterText.toLowerCase();
	}

	/**
	 * 获取显示数据总数
	 */
	@Override
	public int getCount() {
		return activity.filteredContacts.size();
	}

	/**
	 * 获取指定对象
	 */
	@Override
	public Object getItem(int position) {
		Object ret = null;
		// A position at or past the end gives null instead of throwing.
		if (position < getCount()) {
			ret = activity.filteredContacts.get(position);
		}
		return ret;
	}

	/**
	 * 获取对象id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据字母定位时，获取分类标题位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// A section past the last index letter maps to -1, and a negative section is clamped to
		// the first letter.
		if (section >= activity.indexLetters.length) {
			return -1;
		}
		int pos = section;
		if (pos < 0) {
			pos = 0;
		}
		String letter = activity.indexLetters[pos];
		// The start row is whatever letterPositions holds for the letter, so letterPositions must
		// be rebuilt whenever filteredContacts changes.
		return activity.letterPositions.get(letter);
	}

	/**
	 * 返回当前对象分类标题位置
	 */
	@Override
	public int getSectionForPosition(int position) {
		// Walks the sections in order and returns the last one whose start row is not after
		// position. With starts A=0, B=5, C=9 and position 7, A and B start at or before 7 and C
		// starts at 9, so 1 is returned. A position past the last start gets the last section.
		int prevSection = 0;
		for (int i = 0; i < activity.indexLetters.length; i++) {
			int sec = getPositionForSection(i);
			if (sec > position) {
				return prevSection;
			}
			prevSection = i;
		}

		return prevSection;
	}

	/**
	 * 获取索引内容
	 */
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 获取每一项的内容显示
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_list_item, null);
			holder = new CardViewHolder(activity);
			holder.faceImage = (ImageView) convertView.findViewById(R.id.avatar_image);
			holder.bgImage = (ImageView) convertView.findViewById(R.id.bg_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.card_name_text);
			holder.pinyinText = (TextView) convertView.findViewById(R.id.pinyin_index_text);
			holder.codeText = (TextView) convertView.findViewById(R.id.mobile_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.onoff_status_text);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = null;
		// If the lookup throws, map stays null and the row is returned without being rebound.
		try {
			map = activity.filteredContacts.get(position);
		} catch (Exception e) {
		}
		if (map != null) {
			String c = CommonUtils.safeString(map.get("is_show"));
			/**
			 * 获取联系人名称
			 */
			String n = CommonUtils.safeString(map.get("card_name"));
			String p = CommonUtils.safeString(map.get("py_q"));
			String sc = CommonUtils.safeString(map.get("short_code"));
			// is_show 为 "1" 时不显示手机号
			String mobile = "1".equals(c) ? "" : CommonUtils.safeString(map.get("mobile"));

			// The short code comes first, then three spaces, then the mobile. With no short code
			// only the mobile is shown, and that is empty when is_show is "1".
			String cd = "".equals(sc) ? mobile : (sc + "   " + mobile);

			// Pinyin is hidden on every bind so a recycled row never keeps it; only a pinyin match
			// further down makes it visible again.
			holder.pinyinText.setVisibility(View.GONE);
			/**
			 * 设置选中状态
			 */
			if (activity.selectedCardIds.contains(map.get("card_id"))) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// With no filter, all fields get plain text and the status line is cleared.
			if (filterText.length() == 0) {
				holder.nameText.setText(n);
				holder.pinyinText.setText(p);
				holder.codeText.setText(cd);
				holder.statusText.setText("");
			} else {
				// A weight from 100 to 199 means SearchTask matched the query in py_j.
				int weight = CommonUtils.toInt(map.get("weight"));
				// Only the first occurrence in the name is highlighted.
				int ind = n.toLowerCase().indexOf(filterText);
				if (ind > -1) {
					SpannableString ss = new SpannableString(n);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), ind,
							ind + filterText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.nameText.setText(ss);
				} else {
					holder.nameText.setText(n);
				}
				if (weight >= 100 && weight < 200) {
					// 简拼匹配：按输入字符依次高亮全拼中的对应字母
					SpannableString ss = new SpannableString(p);
					String UfilterText = filterText.toUpperCase();
					char[] seq = UfilterText.toCharArray();
					int idx = 0;
					// Each query character is sought in p starting where the previous one matched,
					// and only exact upper-case matches count. For filter "zs" and p "ZhangSan",
					// "Z" is found at 0 and "S" at 5, so those two letters are coloured.
					// Characters left once p is used up are skipped.
					for (int n1 = 0; n1 < seq.length; n1++) {
						for (; idx < p.length(); ) {
							if (seq[n1] == p.charAt(idx)) {
								ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), idx, idx + 1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								idx++;
								break;
							} else {
								idx++;
							}
						}
					}
					holder.pinyinText.setText(ss);
					holder.pinyinText.setVisibility(View.VISIBLE);
				} else {
					// Any other weight highlights a plain substring of the full pinyin; with no
					// match the pinyin line stays hidden.
					ind = p.toLowerCase().indexOf(filterText);
					if (ind > -1) {
						SpannableString ss = new SpannableString(p);
						ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), ind,
								ind + filterText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.pinyinText.setText(ss);
						holder.pinyinText.setVisibility(View.VISIBLE);
					}

				}
				// The index is searched in cd itself, so it reflects cd's order of short code
				// before mobile.
				ind = cd.toLowerCase().indexOf(filterText);
				if (ind > -1) {
					SpannableString ss = new SpannableString(cd);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), ind,
							ind + filterText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.codeText.setText(ss);
				} else {
					holder.codeText.setText(cd);
				}
				
			}
			// The lookup uses the raw mobile from the map, even when is_show is "1", as does the
			// not-found branch.
			HashMap<String, String> eu = EntCardCache.findEntUserByMobile(context, CommonUtils.safeString(map.get("mobile")));
				// For a found user, the background is avatar_bg2 when user_bg is empty and
				// avatar_bg otherwise. The face is loaded from the CDN path of user_face, or falls
				// back to the default.
				if (eu != null) {
					if ("".equals(CommonUtils.safeString(eu.get("user_bg")))) {
						holder.bgImage.setImageResource(R.drawable.avatar_bg2);
					} else {
						holder.bgImage.setImageResource(R.drawable.avatar_bg);
					}
					String f = CommonUtils.safeString(eu.get("user_face"));
					if (f.length() > 0) {
						activity.imageLoader.loadImage(holder.faceImage, Endpoints.joinCdnPath(f));
					} else {
						// 没有头像时设置默认头像
						holder.bgImage.setImageResource(R.drawable.avatar_bg2);
						holder.faceImage.setImageResource(R.drawable.avatar_p);
					}
				} else {
					// 未找到对应用户
					holder.bgImage.setImageResource(R.drawable.avatar_bg3);
					String mn = CommonUtils.safeString(map.get("mobile"));
					// getAvatarResId picks a drawable from the mobile number; -1 means none, which
					// falls back to avatar_p.
					int num = DisplayUtils.getAvatarResId(context, mn);
					if (num != -1) {
						holder.faceImage.setImageResource(num);
					} else {
						holder.faceImage.setImageResource(R.drawable.avatar_p);
					}
				}
		}
		return convertView;
	}

}
