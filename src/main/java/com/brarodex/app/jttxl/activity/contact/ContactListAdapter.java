/*
 * Binds fragment.allContacts to contact rows, one map per row with keys such as display_name,
 * py_q, number, photo_id and weight. When a search filter is set, getView highlights the matched
 * part of the name, pinyin and number. The row's weight, written by ContactSearchTask, decides how
 * the pinyin is highlighted. getSectionPosition maps a side-bar letter slot to a row through
 * fragment.sectionLabels and fragment.letterIndex. Row views are recycled through a
 * ContactViewHolder2 kept in each view's tag.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 联系人列表适配器
 */
class ContactListAdapter extends BaseAdapter {
	
	final PersonalTxlFragment fragment;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Lower-cased search text; empty means no filter, and rows are drawn plain.
	 */
	private String filter = "";
	
	/**
	 * 构造方法
	 */
	public ContactListAdapter(PersonalTxlFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 得到字母对应的位置
	 */
	public int getSectionPosition(int section) {
		// A section past the end of the label array gives -1; a negative one is clamped to the
		// first label.
		if (section >= fragment.sectionLabels.length) {
			return -1;
		}
		if (section < 0) {
			section = 0;
		}
		String label = fragment.sectionLabels[section];
		return fragment.letterIndex.get(label);
	}

	/**
	 * 设置过滤字符串
	 */
	public void setFilter(String s) {
		// Stored lower-cased so it can be matched with indexOf against the lower-cased name,
		// pinyin and number.
		filter = s.toLowerCase();
	}

	@Override
	public int getCount() {
		return fragment.allContacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is outside allContacts;
		// ContactScrollListener2 checks for that null.
		Object obj = null;
		try {
			obj = fragment.allContacts.get(position);
		} catch (Exception e) {
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder2 holder = null;
		if (convertView == null) {// 若该行布局视图未被加载
			convertView = inflater.inflate(R.layout.contact_info_item, null);
			holder = new ContactViewHolder2();
			holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.displayname);
			holder.pinyinView = (TextView)convertView.findViewById(R.id.pinyin);
			holder.numberView = (TextView)convertView.findViewById(R.id.number);
			holder.extraView = (TextView)convertView.findViewById(R.id.extra);
			convertView.setTag(holder);
		} else {// 若该行布局视图已被加载
			holder = (ContactViewHolder2) convertView.getTag();
		}
		HashMap<String, String> item = null;
		try {
			item = fragment.allContacts.get(position);
		} catch (Exception e) {}
		if (item != null) {
			String name = CommonUtils.trimOrEmpty(item.get("display_name"));
			if ("".equals(name)) {
				name = "未知用户";
			}
			String pinyin = CommonUtils.trimOrEmpty(item.get("py_q"));
			String number = CommonUtils.trimOrEmpty(item.get("number"));
			// Hidden first so a recycled row does not keep the pinyin of the contact it showed
			// before; it is made visible again only when a pinyin match is highlighted.
			holder.pinyinView.setVisibility(View.GONE);
			if (filter.length() == 0) {// 若未指定过滤
				holder.nameView.setText(name);
				holder.numberView.setText(number);
				holder.extraView.setText("");
			} else {// 若已指定过滤条件
				// Weight ranges, as set by ContactSearchTask: under 100 is a name match, 100–199
				// short pinyin, 200–299 full pinyin, 300 and up the number; each is the match
				// index plus that base.
				int weight = CommonUtils.parseIntOrZero(item.get("weight"));
				int pos = name.toLowerCase().indexOf(filter);
				if (pos > -1) {// 若姓名匹配过滤条件
					SpannableString style = new SpannableString(name);
					ForegroundColorSpan span = new ForegroundColorSpan(0xffdd6f2a);
					style.setSpan(span, pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameView.setText(style);
				} else {
					holder.nameView.setText(name);
				}
				// The short form itself is not displayed. Instead, each filter letter is searched
				// in turn in the full pinyin, starting after the previous hit, and coloured. With
				// py_q "ZhangSan" and filter "zs", Z at 0 and S at 5 are marked. The comparison is
				// case-sensitive against the upper-cased filter.
				if ((weight >= 100) && (weight < 200)){// 若拼音简拼(py_j)匹配过滤条件
					SpannableString style = new SpannableString(pinyin);
					String upperFilter = filter.toUpperCase();
					int idx = 0;
					// 依次在全拼中查找过滤字符并逐个高亮
					for (int i = 0; i < upperFilter.length(); i++) {
						for (; idx < pinyin.length(); idx++) {
							if (upperFilter.charAt(i) == pinyin.charAt(idx)) {
								ForegroundColorSpan span = new ForegroundColorSpan(0xffdd6f2a);
								style.setSpan(span, idx, idx + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								idx++;
								break;
							}
						}
					}					
					holder.pinyinView.setText(style);
					holder.pinyinView.setVisibility(View.VISIBLE);
				} else {
					// For other weights the full pinyin is searched as one substring; when it is
					// absent the pinyin view stays hidden.
					pos = pinyin.toLowerCase().indexOf(filter);
					if (pos > -1) {// 若拼音全拼(py_q)匹配过滤条件
						SpannableString style = new SpannableString(pinyin);
						ForegroundColorSpan span = new ForegroundColorSpan(0xffdd6f2a);
						style.setSpan(span, pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.pinyinView.setText(style);
						holder.pinyinView.setVisibility(View.VISIBLE);
					}
				}
				// The number is checked for every filtered row whatever its weight, so a name hit
				// can also highlight digits.
				pos = number.toLowerCase().indexOf(filter);
				if (pos > -1) {// 若电话匹配过滤条件
					SpannableString style = new SpannableString(number);
					ForegroundColorSpan span = new ForegroundColorSpan(0xffdd6f2a);
					style.setSpan(span, pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.numberView.setText(style);
					
				} else {// 若电话未匹配过滤条件
					holder.numberView.setText(number);
				}
			}
			// The photo is loaded on each bind; a null bitmap falls back to the default picture.
			Bitmap bitmap = ContactHelper.loadContactPhoto(context, item.get("photo_id"));
			if (bitmap == null) {
				holder.avatarView.setImageResource(R.drawable.default_photo);
			} else { 
				holder.avatarView.setImageBitmap(bitmap);
			}
			holder.avatarView.setOnClickListener(new ContactAvatarClickListener(this));
		}
		return convertView;
	}
	
}
