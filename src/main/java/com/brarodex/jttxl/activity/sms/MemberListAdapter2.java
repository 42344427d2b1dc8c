/*
 * Feeds the group screen's member list from its own copy of the member maps. getView draws each
 * row with name, pinyin and number, highlights where the current filter text matched, and picks an
 * avatar by the member's source. The filter task sets filterText and the item list on the UI
 * thread, and the weight stored on each map tells getView which pinyin highlight to use.
 * getSortedIndex maps an index-bar position to the first row for that letter.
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

class MemberListAdapter2 extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Filled by copying on construction and in setItems, so clearing or refilling the caller's
	 * list leaves the shown rows alone until setItems runs again.
	 */
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private String filterText = "";

	final DivideGroupActivity activity;

	public MemberListAdapter2(DivideGroupActivity activity, Context context, ArrayList data)
	{
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items.addAll(data);
	}

	/**
	 * Positions past the end of letters return -1, and negative ones are clamped to 0. The chosen
	 * letter must have an entry in letterIndex.
	 */
	public int getSortedIndex(int position)
	{
		int i = -1;
		if (position >= this.activity.letters.length)
		{
			return i;
		}
		int j = position;
		if (position < 0)
			j = 0;
		String letter = this.activity.letters[j];
		i = this.activity.letterIndex.get(letter).intValue();
		return i;
	}

	public void setFilterText(String keyword)
	{
		// Lowercased because getView searches the lowercased name, pinyin and number.
		this.filterText = keyword.toLowerCase();
	}

	public void setItems(ArrayList<HashMap<String, String>> filteredMembers)
	{
		this.items.clear();
		this.items.addAll(filteredMembers);
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.items.size();
	}

	public Object getItem(int position)
	{
		try
		{
			// An out-of-range position yields null instead of throwing.
			return this.items.get(position);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		MemberViewHolder3 holder;
		int k;
		Object localObject2;
		SpannableString matched;
		// Rows are recycled. A new view gets its child views cached in a MemberViewHolder3 tag,
		// and a reused view reads them back from that tag.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.contact_item1, null);
			holder = new MemberViewHolder3();
			holder.avatar = ((ImageView)convertView.findViewById(R.id.avatar));
			holder.nameView = ((TextView)convertView.findViewById(R.id.person_name));
			holder.pinyinView = ((TextView)convertView.findViewById(R.id.pinyin));
			holder.numberView = ((TextView)convertView.findViewById(R.id.pMobile));
			holder.extraView = ((TextView)convertView.findViewById(R.id.extra));
			convertView.setTag(holder);
		}
		else
		{
			holder = (MemberViewHolder3)convertView.getTag();
		}
		HashMap<String, String> member = null;
		try
		{
			member = this.items.get(position);
		}
		catch (Exception e)
		{
		}
		if (member != null)
		{
			String name = CommonUtils.trimOrEmpty(member.get("display_name"));
			String number = CommonUtils.trimOrEmpty(member.get("number"));
			if ("".equals(name))
			{
				// The placeholder name is written back into the member map, so later reads of
				// display_name see it too.
				member.put("display_name", "未知用户");
				name = "未知用户";
			}
			String pinyin = CommonUtils.trimOrEmpty(member.get("py_q"));
			k = name.toLowerCase().indexOf(this.filterText);
			// The pinyin line is hidden unless a filter match is highlighted in it.
			holder.pinyinView.setVisibility(View.GONE);
			if (this.filterText.length() == 0)
			{
				holder.nameView.setText(name);
				holder.numberView.setText(number);
				holder.extraView.setText("");
			}
			else
			{
				int n = 0;
				int weight = CommonUtils.parseIntOrZero(member.get("weight"));
				if (k > -1)
				{
					// Highlights the matched run in the name. For the name "Zhang" and the filter
					// "an", k = 2 and the span covers characters 2 and 3.
					localObject2 = new SpannableString(name);
					((SpannableString)localObject2).setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.nameView.setText((CharSequence)localObject2);
				}
				else
				{
					holder.nameView.setText(name);
				}
				// a weight in [100, 200) means the match was on the pinyin initials
				if ((weight >= 100) && (weight < 200))
				{
					// Initials match: each filter character, uppercased, is looked for in py_q
					// starting just past the previous hit, and each hit is coloured. For the
					// filter "zs" and a py_q such as "ZhangSan", Z is found at 0 and then S at 5.
					// Because n only moves forward, the letters are matched in order and the
					// letters between them are skipped.
					localObject2 = new SpannableString(pinyin);
					String filterTextUpper = this.filterText.toUpperCase();
					for (int i = 0; i < filterTextUpper.length(); i++)
						for (n = n; n < pinyin.length(); ++n)
							if (filterTextUpper.charAt(i) == pinyin.charAt(n))
							{
								((SpannableString)localObject2).setSpan(new ForegroundColorSpan(-2265302), n, n + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
								n++;
								break;
							}
					holder.pinyinView.setText((CharSequence)localObject2);
					holder.pinyinView.setVisibility(View.VISIBLE);
				}
				else
				{
					// Otherwise the filter is searched for as one substring of the lowercased
					// pinyin, and the pinyin line is shown only when it is found.
					k = pinyin.toLowerCase().indexOf(this.filterText);
					if (k > -1)
					{
						matched = new SpannableString(pinyin);
						matched.setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.pinyinView.setText(matched);
						holder.pinyinView.setVisibility(View.VISIBLE);
					}
				}
				k = number.toLowerCase().indexOf(this.filterText);
				if (k > -1)
				{
					matched = new SpannableString(number);
					matched.setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.numberView.setText(matched);
				}
				else
				{
					holder.numberView.setText(number);
				}
			}
			// Avatar by source: "2" looks up an enterprise card by user_id and then the enterprise
			// user by that card's mobile; "3" reads the head image from the CRM card; any other
			// value loads a local contact photo by photo_id. Every branch either loads an image or
			// sets the default contact drawable, so a recycled row never keeps the previous
			// member's avatar.
			if ("2".equals(member.get("source")))
			{
				HashMap firstCard = EntCardCache.findEntCardById(this.context, member.get("user_id"));
				localObject2 = null;
				if (firstCard != null)
					localObject2 = EntCardCache.findEntUserByMobile(this.context, (String)firstCard.get("mobile"));
				if (localObject2 != null)
				{
					String userFace = CommonUtils.trimOrEmpty((String)((HashMap)localObject2).get("user_face"));
					this.activity.imageLoader.displayImage(holder.avatar, Endpoints.joinCdnPath(userFace));
				}
				else
				{
					holder.avatar.setImageResource(R.drawable.contact);
				}
			}
			else if ("3".equals(member.get("source")))
			{
				Map mapcontacts = CrmCardCache.findCardById(this.context, member.get("user_id"));
                String headImage = null;
				if (mapcontacts != null)
					headImage = CommonUtils.trimOrEmpty((String)mapcontacts.get("crm_card_headImage"));
				if ((headImage != null) && (headImage.length() > 0))
				{
					// A head image starting with http is used as a full URL; anything else is
					// joined to the upload path.
					if ("http".equals(headImage.substring(0, Math.min(4, headImage.length()))))
						this.activity.imageLoader.displayImage(holder.avatar, headImage);
					else
						this.activity.imageLoader.displayImage(holder.avatar, Endpoints.joinUploadPath(headImage));
				}
				else
				{
					holder.avatar.setImageResource(R.drawable.contact);
				}
			}
			else
			{
				localObject2 = ContactHelper.loadContactPhoto(this.context, member.get("photo_id"));
				if (localObject2 == null)
					holder.avatar.setImageResource(R.drawable.contact);
				else
					holder.avatar.setImageBitmap((Bitmap)localObject2);
			}
		}
		return convertView;
	}     
}
