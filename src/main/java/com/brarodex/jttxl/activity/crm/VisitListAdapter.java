/*
 * Backs the visit list with the fragment's items list, so a list assigned there by a load or
 * filter task appears after notifyDataSetChanged. Each row shows the name, mobile, company, duty,
 * start time and a visit type label, and hides empty company and duty lines. While a filter is
 * set, the first case-insensitive match in the name, duty, company and mobile is coloured.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 用于显示拜访记录信息列表的Adapter类 <br/>
 *
 */
@SuppressWarnings("unchecked")
class VisitListAdapter extends BaseAdapter
{
	final MyVisitFragment fragment;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Kept lowercase; an empty value turns highlighting off. setFilter needs a non-null value
	 * because it lowercases at once.
	 */
	private String filterText = "";
	
	public VisitListAdapter(MyVisitFragment r_MyVisitFragment, Context ctx)
	{
		fragment = r_MyVisitFragment;
		context = ctx;
		
		inflater = LayoutInflater.from(context);
	}
	
	public void setFilter(String value)
	{
		filterText = value.toLowerCase();
	}
	
	@Override
	public int getCount()
	{
		// The count follows items directly, so items must be set before the list draws, and each
		// change needs notifyDataSetChanged on the UI thread.
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		Object res = null;
		
		try
		{
			// Any failure, such as an index past the end, is swallowed and null is returned.
			res = fragment.items.get(position);
		}
		catch(Exception ex)
		{
		}
		
		return res;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they change whenever filtering reorders the rows.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		VisitViewHolder holder;

		if (view == null)
		{
			// Inflating with a null parent means the row root's layout parameters are not applied
			// from a parent.
			view = inflater.inflate(R.layout.list_visit_record, null);

			holder = new VisitViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tvVisitName);
			holder.mobileView = (TextView) view.findViewById(R.id.tvVisitMobile);
			holder.companyView = (TextView) view.findViewById(R.id.tvVisitCompany);
			holder.dutyView = (TextView) view.findViewById(R.id.tvVisitDuty);
			holder.timeView = (TextView) view.findViewById(R.id.tvVisitTime);
			holder.typeView = (TextView) view.findViewById(R.id.tvVisitType);
			
			// The holder rides on the view's tag, so recycled rows skip the findViewById lookups.
			view.setTag(holder);
		}
		else
		{
			holder = (VisitViewHolder) view.getTag();
		}

		HashMap<String, String> map = null;
		
		try
		{
			// If the lookup fails, map stays null and a recycled row keeps its previous text.
			map = fragment.items.get(position);
		}
		catch(Exception ex)
		{
		}
		
		if (map != null)
		{
			String mobile = CommonUtils.trimOrEmpty(map.get("visit_custom_mobile"));
			String cname = CommonUtils.trimOrEmpty(map.get("visit_custom_name"));
			String company = CommonUtils.trimOrEmpty(map.get("visit_custom_company"));
			String duty = CommonUtils.trimOrEmpty(map.get("visit_custom_duty"));
			String time = CommonUtils.trimOrEmpty(map.get("visit_start_time"));
			String vtype = CommonUtils.trimOrEmpty(map.get("visit_type"));
			
			// Any value but "0", including an empty one, gets the second label.
			if ("0".equals(vtype))
			{
				holder.typeView.setText("电话拜访");
			}
			else
			{
				holder.typeView.setText("上门拜访");
			}
			
			if ("".equals(company))
			{
				holder.companyView.setVisibility(View.GONE);
			}
			else
			{
				holder.companyView.setVisibility(View.VISIBLE);
			}
			
			if ("".equals(duty))
			{
				holder.dutyView.setVisibility(View.GONE);
			}
			else
			{
				holder.dutyView.setVisibility(View.VISIBLE);
			}
			
			if (filterText.length() == 0)
			{
				holder.nameView.setText(cname);
				holder.mobileView.setText(mobile);
				holder.companyView.setText(company);
				holder.dutyView.setText(duty);
			}
			else
			{
				int weight = CommonUtils.parseIntOrZero(map.get("weight"));
				
		    	//高亮显示匹配的文字
				int idx;
				
				//姓名
				idx = cname.toLowerCase().indexOf(filterText);
				
				if (idx > -1)
				{
					SpannableString ss = new SpannableString(cname);
					// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the match extend
					// the colour.
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), idx, idx + filterText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.nameView.setText(ss);
				}
				else
				{
					holder.nameView.setText(cname);
				}
				
				//联系职务
				idx = duty.toLowerCase().indexOf(filterText);
				if (idx > -1)
				{
					SpannableString ss = new SpannableString(duty);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), idx, idx + filterText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.dutyView.setText(ss);
				}
				else
				{
					holder.dutyView.setText(duty);
				}
				
				//公司
				idx = company.toLowerCase().indexOf(filterText);
				if (idx > -1)
				{
					SpannableString ss = new SpannableString(company);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), idx, idx + filterText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.companyView.setText(ss);
				}
				else
				{
					holder.companyView.setText(company);
				}

				//电话
				idx = mobile.toLowerCase().indexOf(filterText);
				if (idx > -1)
				{
					SpannableString ss = new SpannableString(mobile);
					ss.setSpan(new ForegroundColorSpan(0xFFDD6F2A), idx, idx + filterText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.mobileView.setText(ss);
				}
				else
				{
					holder.mobileView.setText(mobile);
				}
			}

			holder.timeView.setText("拜访时间：" + time);
		}
		
		return view;
	}
}
