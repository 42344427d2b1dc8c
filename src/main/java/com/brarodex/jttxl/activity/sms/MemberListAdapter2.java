package com.brarodex.jttxl.activity.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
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

/**
 * Adapter for group members that highlights the current filter text in the name, pinyin and
 * number.
 */
class MemberListAdapter2 extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	private String filterText = "";

	final DivideGroupActivity activity;

	public MemberListAdapter2(DivideGroupActivity paramDivideGroupActivity, Context paramContext, ArrayList paramArrayList)
	{
		this.activity = paramDivideGroupActivity;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		// Items are copied into the adapter's own list, so setItems can clear it without touching
		// the caller's list.
		this.items.addAll(paramArrayList);
	}

	/**
	 * Maps a letter-bar position to a list position. Positions past the last letter give -1 and
	 * negative ones are clamped to the first letter. Every letter needs an entry in letterIndex,
	 * because the Integer is unboxed.
	 */
	public int getSortedIndex(int paramInt)
	{
		int k;
		int i = -1;
		if (paramInt >= this.activity.letters.length)
		{
			k = i;
			return k;
		}
		int j = paramInt;
		if (paramInt < 0)
			j = 0;
		String str = this.activity.letters[j];
		i = this.activity.letterIndex.get(str).intValue();
		k = i;
		return k;
	}

	public void setFilterText(String paramString)
	{
		// Lowercased once here because getView matches it against lowercased name, pinyin and
		// number.
		this.filterText = paramString.toLowerCase();
	}

	public void setItems(ArrayList<HashMap<String, String>> paramArrayList)
	{
		this.items.clear();
		this.items.addAll(paramArrayList);
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.items.size();
	}

	/**
	 * Returns null instead of throwing for an out-of-range position.
	 */
	public Object getItem(int paramInt)
	{
		try
		{
			Object localObject = this.items.get(paramInt);
			return localObject;
		}
		catch (Exception localException)
		{
		}
		return null;
	}

	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		MemberViewHolder3 localMemberViewHolder2;
		int k;
		Object localObject2;
		SpannableString localSpannableString;
		// Holder reuse: findViewById runs only when a row is newly inflated.
		if (paramView == null)
		{
			paramView = this.inflater.inflate(R.layout.contact_item1, null);
			localMemberViewHolder2 = new MemberViewHolder3();
			localMemberViewHolder2.avatar = ((ImageView)paramView.findViewById(R.id.avatar));
			localMemberViewHolder2.nameView = ((TextView)paramView.findViewById(R.id.person_name));
			localMemberViewHolder2.pinyinView = ((TextView)paramView.findViewById(R.id.pinyin));
			localMemberViewHolder2.numberView = ((TextView)paramView.findViewById(R.id.pMobile));
			localMemberViewHolder2.extraView = ((TextView)paramView.findViewById(R.id.extra));
			paramView.setTag(localMemberViewHolder2);
		}
		else
		{
			localMemberViewHolder2 = (MemberViewHolder3)paramView.getTag();
		}
		HashMap<String, String> localObject1 = null;
		try
		{
			localObject1 = this.items.get(paramInt);
		}
		catch (Exception localException)
		{
		}
		if (localObject1 != null)
		{
			String str1 = CommonUtils.trimOrEmpty(localObject1.get("display_name"));
			String str9 = CommonUtils.trimOrEmpty(localObject1.get("number"));
			// The placeholder name is written back into the item map, so later reads of
			// display_name see it too.
			if ("".equals(str1))
			{
				localObject1.put("display_name", "未知用户");
				str1 = "未知用户";
			}
			String str10 = CommonUtils.trimOrEmpty(localObject1.get("py_q"));
			k = str1.toLowerCase().indexOf(this.filterText);
			// The pinyin line is hidden (8 is GONE) unless a filter match is highlighted in it.
			localMemberViewHolder2.pinyinView.setVisibility(8);
			if (this.filterText.length() == 0)
			{
				localMemberViewHolder2.nameView.setText(str1);
				localMemberViewHolder2.numberView.setText(str9);
				localMemberViewHolder2.extraView.setText("");
			}
			else
			{
				int n = 0;
				// The search task sets weight on every filtered item; it is read only when a
				// filter is active.
				int i3 = CommonUtils.parseIntOrZero(localObject1.get("weight"));
				if (k > -1)
				{
					localObject2 = new SpannableString(str1);
					((SpannableString)localObject2).setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), 34);
					localMemberViewHolder2.nameView.setText((CharSequence)localObject2);
				}
				else
				{
					localMemberViewHolder2.nameView.setText(str1);
				}
				// a weight in [100, 200) means the match was on the pinyin initials
				if ((i3 >= 100) && (i3 < 200))
				{
					localObject2 = new SpannableString(str10);
					String str13 = this.filterText.toUpperCase();
					// Greedy in-order match. n carries over between filter characters and moves
					// past each hit, so each filter character highlights the next equal character
					// of py_q. Only exact uppercase matches count. Example: filter "zs" on
					// "ZhangSan" highlights Z at 0 and S at 5.
					for (int i7 = 0; i7 < str13.length(); i7++)
						for (n = n; n < str10.length(); ++n)
							if (str13.charAt(i7) == str10.charAt(n))
							{
								((SpannableString)localObject2).setSpan(new ForegroundColorSpan(-2265302), n, n + 1, 34);
								n++;
								break;
							}
					localMemberViewHolder2.pinyinView.setText((CharSequence)localObject2);
					localMemberViewHolder2.pinyinView.setVisibility(0);
				}
				else
				{
					// Otherwise a contiguous match in the full pinyin is highlighted, if there is
					// one.
					k = str10.toLowerCase().indexOf(this.filterText);
					if (k > -1)
					{
						localSpannableString = new SpannableString(str10);
						localSpannableString.setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), 34);
						localMemberViewHolder2.pinyinView.setText(localSpannableString);
						localMemberViewHolder2.pinyinView.setVisibility(0);
					}
				}
				k = str9.toLowerCase().indexOf(this.filterText);
				if (k > -1)
				{
					localSpannableString = new SpannableString(str9);
					localSpannableString.setSpan(new ForegroundColorSpan(-2265302), k, k + this.filterText.length(), 34);
					localMemberViewHolder2.numberView.setText(localSpannableString);
				}
				else
				{
					localMemberViewHolder2.numberView.setText(str9);
				}
			}
			// Every branch sets an image or starts a load, so a recycled row does not keep the
			// previous member's avatar.
			if ("2".equals(localObject1.get("source")))
			{
				// The face is found through the card by user_id, then the user by that card's
				// mobile. If either lookup fails, the default icon is used.
				HashMap localHashMap1 = EntCardCache.findEntCardById(this.context, localObject1.get("user_id"));
				localObject2 = null;
				if (localHashMap1 != null)
					localObject2 = EntCardCache.findEntUserByMobile(this.context, (String)localHashMap1.get("mobile"));
				if (localObject2 != null)
				{
					String str11 = CommonUtils.trimOrEmpty((String)((HashMap)localObject2).get("user_face"));
					this.activity.imageLoader.displayImage(localMemberViewHolder2.avatar, Endpoints.joinCdnPath(str11));
				}
				else
				{
					localMemberViewHolder2.avatar.setImageResource(R.drawable.contact);
				}
			}
			else if ("3".equals(localObject1.get("source")))
			{
				Map mapcontacts = CrmCardCache.findCardById(this.context, localObject1.get("user_id"));
                String str = null;
				if (mapcontacts != null)
					str = CommonUtils.trimOrEmpty((String)mapcontacts.get("crm_card_headImage"));
				if ((str != null) && (str.length() > 0))
				{
					// Values starting with "http" are used as full URLs; anything else is joined
					// to the upload path.
					if ("http".equals(str.substring(0, Math.min(4, str.length()))))
						this.activity.imageLoader.displayImage(localMemberViewHolder2.avatar, str);
					else
						this.activity.imageLoader.displayImage(localMemberViewHolder2.avatar, Endpoints.joinUploadPath(str));
				}
				else
				{
					localMemberViewHolder2.avatar.setImageResource(R.drawable.contact);
				}
			}
			else
			{
				// Any other source uses the local contact photo looked up by photo_id.
				localObject2 = ContactHelper.loadContactPhoto(this.context, localObject1.get("photo_id"));
				if (localObject2 == null)
					localMemberViewHolder2.avatar.setImageResource(R.drawable.contact);
				else
					localMemberViewHolder2.avatar.setImageBitmap((Bitmap)localObject2);
			}
		}
		return paramView;
	}     
}
