/*
 * Feeds the contact list view from the activity's shownContacts list of string maps, so the
 * adapter holds no rows of its own, and whoever replaces that list must then notify the adapter.
 * Once a keyword is set through setFilterText, getView switches to search mode and colours the
 * matched part of the name, pinyin and number; with an empty keyword it shows the name and number
 * plainly. The section lookups map a section number to a row through the activity's sectionLabels
 * and letterIndex, so both must be filled before the side bar asks for them.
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
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 联系人列表适配器，负责列表界面的显示。
 * 
 */
class ContactAdapter extends BaseAdapter implements SectionIndexer {
	final SelectContactActivity activity;
	/** 界面布局加载类，负责加载列表项界面布局 */
	private LayoutInflater inflater;
	/** 给ListView赋值的上下文。 */
	private Context context;
	/** 加载数据的ListView控件 */
	private ListView listView;
	/** 当前过滤关键字 */
	private String filterText = "";

	/**
	 * 创建适配器对象。
	 * 
	 * @param context
	 *            上下文，一般是Activity。
	 */
	public ContactAdapter(SelectContactActivity activity, Context context,
			ListView listView) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
	}

	/**
	 * 生成适配器使用的过滤器。
	 */
	public Filter createFilter() {
		return new ContactFilter(this);
	}

	/**
	 * 设置过滤关键词。
	 */
	public void setFilterText(String ft) {
		// Stored lower-cased because getView matches it against lower-cased name, pinyin and
		// number text; ft must not be null.
		filterText = ft.toLowerCase();
	}

	@Override
	public int getCount() {
		return activity.shownContacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions at or beyond the end are guarded and return null.
		if (position >= getCount()) {
			return null;
		}
		return activity.shownContacts.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public int getPositionForSection(int section) {
		int pos = -1;
		// Sections past the last label map to -1, and negative sections are clamped to the first
		// label.
		if (section >= activity.sectionLabels.length) {
			pos = -1;
		} else {
			if (section < 0) {
				section = 0;
			}
			String letter = activity.sectionLabels[section];
			// letterIndex supplies the first row that carries this label.
			pos = activity.letterIndex.get(letter);
		}
		return pos;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Walks the sections in order and returns the last one whose start row is not after
		// position: with sections starting at rows 0, 5 and 9, position 6 passes sections 0 and 1,
		// and at section 2 (9 > 6, prevSection 1 <= 6) the method returns 1. If no later section
		// starts past position, the last section index is returned, and 0 when there are no
		// labels.
		int section = 0;
		int prevSection = 0;
		for (; section < activity.sectionLabels.length; section++) {
			if (getPositionForSection(section) > position
					&& prevSection <= position) {
				return prevSection;
			}
			prevSection = section;
		}
		return prevSection;
	}

	@Override
	public Object[] getSections() {
		// Returns null, so no section objects are exposed to the list view.
		return null;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ContactViewHolder holder;
		// Only a newly inflated row gets a holder with its child views looked up; a recycled row
		// reuses the holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.group_child_normal, null);

			holder = new ContactViewHolder(activity);
			holder.photo = (ImageView) view.findViewById(R.id.img_photo);
			holder.badge = (ImageView) view.findViewById(R.id.has_new_update);
			holder.nameView = (TextView) view.findViewById(R.id.txt_name);
			holder.pinyinView = (TextView) view
					.findViewById(R.id.txt_phonetic_name);
			holder.numberView = (TextView) view.findViewById(R.id.txt_phone);
			holder.remarkView = (TextView) view.findViewById(R.id.txt_remark);
			holder.checkBox = (CheckBox) view.findViewById(R.id.txt_select);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		@SuppressWarnings("unchecked")
		HashMap<String, String> ctt = activity.shownContacts
				.get(position);

		String displayName = CommonUtils.trimOrEmpty(ctt.get("display_name"));
		// 名称未定义时处理
		if ("".equals(displayName)) {
			displayName = "未知用户";
			ctt.put("display_name", displayName);
		}
		String pyQ = CommonUtils.trimOrEmpty(ctt.get("py_q"));
		String number = CommonUtils.trimOrEmpty(ctt.get("number"));

		// 默认不显示拼音
		holder.pinyinView.setVisibility(View.GONE);

		// Any cBox value other than "true", including a missing one, unchecks the box, which also
		// clears a check left on a recycled row.
		if ("true".equals(ctt.get("cBox"))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// 为空的情况
		if (filterText.length() == 0) {
			holder.nameView.setText(displayName);
			holder.numberView.setText(number);
			holder.remarkView.setText("");
		} else { // 搜索状态下
			// The weight was written by the search that produced this list; FilterContactsTask
			// gives short-pinyin matches 100 to 199, and that range switches to letter-by-letter
			// highlighting of the full pinyin below.
			int weight = CommonUtils.parseIntOrZero(ctt.get("weight"));
			int nLoc = displayName.toLowerCase().indexOf(filterText);
			if (nLoc > -1) {
				SpannableString spStr = new SpannableString(displayName);
				ForegroundColorSpan span = new ForegroundColorSpan(0xFFDD6F2A);
				spStr.setSpan(span, nLoc, nLoc + filterText.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.nameView.setText(spStr);
			} else {
				holder.nameView.setText(displayName);
			}
			if (weight >= 100 && weight < 200) {
				SpannableString spStr = new SpannableString(pyQ);
				int k = 0;
				String ft = filterText.toUpperCase();

				// 逐个字符高亮匹配到的拼音首字母
				for (int m = 0; m < ft.length(); m++) {
					for (; k < pyQ.length(); k++) {
						if (ft.charAt(m) == pyQ.charAt(k)) {
							spStr.setSpan(new ForegroundColorSpan(0xFFDD6F2A),
									k, k + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							// The break skips the loop's own increment, so k is advanced here to
							// stop the next keyword letter from reusing the same character.
							k++;
							break;
						}
					}
				}
				holder.pinyinView.setText(spStr);
				holder.pinyinView.setVisibility(View.VISIBLE);
			} else {
				// Outside that weight range, the pinyin line appears only when the full pinyin
				// contains the keyword as a substring.
				nLoc = pyQ.toLowerCase().indexOf(filterText);
				if (nLoc > -1) {
					SpannableString spStr = new SpannableString(pyQ);
					ForegroundColorSpan span = new ForegroundColorSpan(
							0xFFDD6F2A);
					spStr.setSpan(span, nLoc, nLoc + filterText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.pinyinView.setText(spStr);
					holder.pinyinView.setVisibility(View.VISIBLE);
				}
			}

			nLoc = number.toLowerCase().indexOf(filterText);
			if (nLoc > -1) {
				SpannableString spStr = new SpannableString(number);
				ForegroundColorSpan span = new ForegroundColorSpan(0xFFDD6F2A);
				spStr.setSpan(span, nLoc, nLoc + filterText.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.numberView.setText(spStr);
			} else {
				holder.numberView.setText(number);
			}

		}

		// The photo is looked up on every bind, and the default drawable is used when none comes
		// back.
		Bitmap photo = ContactHelper.loadContactPhoto(context,
				ctt.get("photo_id"));
		if (photo == null) {
			holder.photo.setImageResource(R.drawable.img_contact_photo);
		} else {
			holder.photo.setImageBitmap(photo);
		}

		return view;
	}
}
