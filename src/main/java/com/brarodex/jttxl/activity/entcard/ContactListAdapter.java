/*
 * List adapter and section indexer over SelectGroupActivity's memberList. getView fills a row from
 * a member map. When filterText is set, it colours the part of the name, pinyin, mobile and short
 * code that matches, and it uses the weight left on the map to choose how the pinyin is
 * highlighted. The avatar and background come from a cached enterprise user found by mobile, or
 * from a phone icon resource when there is none. Section lookups read the activity's sections
 * array and sectionsMap.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.HashMap;

class ContactListAdapter extends BaseAdapter implements SectionIndexer
{
	final SelectGroupActivity activity;
	/**
	 * Lowercased query; when it is empty, rows are drawn without highlights.
	 */
	private String filterText;
	private LayoutInflater inflater;
	private Context context;
	private ListView listView;
	
	public ContactListAdapter(SelectGroupActivity sga, Context c, ListView lv)
	{
		super();
		activity = sga;
		filterText = "";
		inflater = LayoutInflater.from(c);
		context = c;
		listView = lv;
	}
	
	/**
	 * Each call returns a new ContactFilter, so each filter keeps its own lastQuery.
	 */
	public Filter getFilter()
	{
		return new ContactFilter(this);
	}
	
	public void setFilterText(String txt)
	{
		// Lowercased so that indexOf against lowercased fields ignores case; txt must not be null.
		filterText = txt.toLowerCase();
	}
	
	@Override
	public int getCount()
	{
		return activity.memberList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (position >= getCount()) ? null : 
			(Object) activity.memberList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getPositionForSection(int section)
	{
		// Sections past the end return -1, and negative sections are clamped to the first one.
		if (section >= activity.sections.length)
		{
			return -1;
		}
		
		if (section < 0)
			section = 0;
		String key = activity.sections[section];
		
		// The map value is unboxed to int, so every entry of sections needs a key in sectionsMap.
		return activity.sectionsMap.get(key);
	}
    
	@Override
    public int getSectionForPosition(int positon)
	{
        // Returns the last section whose start is not after positon; e.g. with starts 0, 5, 12 and
        // positon 7, i=2 sees 12 > 7 and returns 1.
        int itemCount = 0;
        int realItemPosition = 0;
        
        for (int i = 0; i < activity.sections.length; i++)
        {
            realItemPosition = getPositionForSection(i);

            if (realItemPosition > positon)
            {
                return itemCount;
            }
            itemCount = i;
        }
        return itemCount;
    }

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container)
	{
		ContactViewHolder holder;
		// The row is inflated once and its child views are cached in a ContactViewHolder tag for
		// recycling.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_funnelcontact2, null);
			holder = new ContactViewHolder(activity);
			holder.background = (ImageView) convertView.findViewById(R.id.entUserDecoratedBackground);
			holder.avatar = (ImageView) convertView.findViewById(R.id.entUserAvatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.entUserName);
			holder.pinyinView = (TextView) convertView.findViewById(R.id.entUserPinyin);
			holder.mobileView = (TextView) convertView.findViewById(R.id.entUserMobile);
			holder.shortCodeView = (TextView) convertView.findViewById(R.id.entUserShortCode);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cardCheckBox);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		HashMap<String, String> item = activity.memberList.get(position);
		String isShow = CommonUtils.trimOrEmpty(item.get("is_show"));
		String entUserName = CommonUtils.trimOrEmpty(item.get("card_name"));
		String entUserPinyin = CommonUtils.trimOrEmpty(item.get("py_q"));
		String entUserMobile = CommonUtils.trimOrEmpty(item.get("mobile"));
		String entUserShortcode = CommonUtils.trimOrEmpty(item.get("short_code"));
		
		// Pinyin is hidden first and shown only when it carries a highlight, since a recycled row
		// may still have it visible.
		holder.pinyinView.setVisibility(View.GONE);
		// The checkbox is restored from the map each time, because the recycled view may have
		// shown another member.
		if ("true".equals(item.get("cBox")))
		{
			holder.checkBox.setChecked(true);
		}
		else
		{
			holder.checkBox.setChecked(false);
		}
		
		if (filterText.length() == 0)
		{
			holder.nameView.setText(entUserName);
			
			// An is_show of "1" blanks the mobile number.
			if ("1".equals(isShow))
			{
				holder.mobileView.setText("");
			}
			else
			{
				holder.mobileView.setText(entUserMobile);
			}
			
			holder.shortCodeView.setText(entUserShortcode);
		}
		else
		{
			// Weight comes from the search that built the list; a missing or unparseable value
			// becomes 0.
			int weight = CommonUtils.parseIntOrZero(item.get("weight"));
			
			int index = entUserName.toLowerCase().indexOf(filterText);
			if (index > -1)
			{
				SpannableString ss = new SpannableString(entUserName);
				// The span covers the matched substring; e.g. filter "an" in "Zhang" colours
				// indexes 2 to 4.
				ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, filterText.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.nameView.setText(ss);
			}
			else
			{
				holder.nameView.setText(entUserName);
			}
			
			// Weights from 100 to 199 get letter-by-letter highlighting; any other weight falls
			// back to a single contiguous match.
			if (weight >= 100 && weight < 200)
			{
				// Highlight the query letters one by one, in order, within the full pinyin
				SpannableString ss = new SpannableString(entUserPinyin);
				// The query is uppercased and compared char by char against the pinyin as stored;
				// e.g. "zs" over "ZhangSan" colours Z at 0 and S at 5.
				String f = filterText.toUpperCase();
				int fIdx = 0;
				for (int fIdx1 = 0; fIdx1 < f.length(); fIdx1 ++)
				{
					// fIdx carries over between query letters, so each letter is searched after
					// the previous hit; once fIdx reaches the end, the remaining letters colour
					// nothing.
					for (; fIdx < entUserPinyin.length(); fIdx ++)
					{
						if (f.charAt(fIdx1) == entUserPinyin.charAt(fIdx))
						{
							ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), fIdx, fIdx + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							fIdx ++;
							break;
						}
					}
				}
				holder.pinyinView.setText(ss);
				holder.pinyinView.setVisibility(View.VISIBLE);
			}
			else
			{
				index = entUserPinyin.toLowerCase().indexOf(filterText);
				if (index > -1)
				{
					SpannableString ss = new SpannableString(entUserPinyin);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, filterText.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.pinyinView.setText(ss);
					holder.pinyinView.setVisibility(View.VISIBLE);
				}
			}
			
			// When is_show is "1", the mobile number is never highlighted and shows as empty text.
			if ("1".equals(isShow))
			{
				index = -1;
			}
			else
			{
				index = entUserMobile.toLowerCase().indexOf(filterText);
			}
			if (index > -1)
			{
				SpannableString ss = new SpannableString(entUserMobile);
				if ("1".equals(isShow))
				{
					ss = new SpannableString("");
				}
				else
				{
					ss = new SpannableString(entUserMobile);
				}
				ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, filterText.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.mobileView.setText(ss);
			}
			else
			{
				if ("1".equals(isShow))
				{
					holder.mobileView.setText("");
				}
				else
				{
					holder.mobileView.setText(entUserMobile);
				}
			}
			
			index = entUserShortcode.toLowerCase().indexOf(filterText);
			if (index > -1)
			{
				SpannableString ss = new SpannableString(entUserShortcode);
				ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), index, filterText.length() + index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.shortCodeView.setText(ss);
			}
			else
			{
				holder.shortCodeView.setText(entUserShortcode);
			}
		}
		
		// The background is reset before the lookup so that a recycled row does not keep another
		// member's image.
		holder.background.setImageResource(R.drawable.verified_avatar_bg);
		HashMap<String, String> entUser = EntCardCache.findEntUserByMobile(context, entUserMobile);
		if (entUser != null)
		{
			if ("".equals(CommonUtils.trimOrEmpty(entUser.get("user_bg"))))
			{
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			else
			{
				holder.avatar.setImageResource(R.drawable.ent_user_default_avatar);
			}
			
			String uri = CommonUtils.trimOrEmpty(entUser.get("user_face"));
			// The user_face path is joined to the CDN base and passed to activity.il.displayImage
			// together with the background view.
			activity.il.displayImage(holder.background, Endpoints.joinCdnPath(uri));
		}
		else
		{
			holder.avatar.setImageResource(R.drawable.anonymous_user_avatar);
			
			String phoneMobile = CommonUtils.trimOrEmpty(item.get("mobile"));
			
			int iconRes = DisplayUtils.getPhoneIconRes(context, phoneMobile);
			// -1 means no icon for this number, so the default background is used.
			if (iconRes != -1)
			{
				holder.background.setImageResource(iconRes);
			}
			else
			{
				holder.background.setImageResource(R.drawable.verified_avatar_bg);
			}
		}
		
		return convertView;
	}
}
