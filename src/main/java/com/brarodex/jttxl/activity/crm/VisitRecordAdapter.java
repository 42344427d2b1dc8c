/*
 * Lists the visit fragment's colleagues records, each a HashMap of visit fields, and reads the
 * list directly from the fragment. getView fills six labels per row through a reused
 * ColleagueViewHolder and names the visit type. It hides company and duty when they are empty.
 * When a filter is set, it colours the first case-insensitive match in name, duty, company and
 * mobile. setFilter stores the term in lowercase, and it takes effect on the next redraw.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 拜访记录显示适配器
 */
class VisitRecordAdapter extends BaseAdapter {

	final ColleagueVisitFragment fragment;
	private Context context;
	private LayoutInflater inflater;
	private String filter = "";
	
	public VisitRecordAdapter(ColleagueVisitFragment fragment, Context context) {
	    this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setFilter(String filter){
    	// filter must be non-null; it is stored in lowercase because each field is lowercased
    	// before it is searched.
    	this.filter = filter.toLowerCase();
	}
	
	@Override
	public int getCount() {
		// Reads the fragment's current list on each call, so replacing fragment.colleagues changes
		// what the adapter reports.
		return this.fragment.colleagues.size();
	}
	
	@Override
	public Object getItem(int position) {
		Object item = null;
		// A position outside the list is caught and yields null, which VisitRecordClickListener
		// then passes on.
		try
		{
		    item = this.fragment.colleagues.get(position);
		}
		catch(Exception e)
		{
		    
		}
		
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColleagueViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.crm_visit_record_item, null);
			holder = new ColleagueViewHolder();
			holder.textView1 = (TextView)convertView.findViewById(R.id.RecLinkName6);
			holder.textView2 = (TextView)convertView.findViewById(R.id.RecLinkMobile6);
			holder.textView3 = (TextView)convertView.findViewById(R.id.RecLinkCompany6);
			holder.textView4 = (TextView)convertView.findViewById(R.id.RecLinkPosition6);
			holder.textView5 = (TextView)convertView.findViewById(R.id.VisitDate6);
			holder.textView6 = (TextView)convertView.findViewById(R.id.visit_type);
			
			convertView.setTag(holder);
		} else {
			holder = (ColleagueViewHolder) convertView.getTag();
		}

		HashMap<String, String> item = null;
		try
		{
			item = this.fragment.colleagues.get(position);
		}
		catch(Exception e)
		{

		}

		// If the lookup failed, the reused row keeps the text it showed before.
		if(item != null)
		{
			String mobile = CommonUtils.trimOrEmpty(item.get("visit_custom_mobile"));
			String name = CommonUtils.trimOrEmpty(item.get("visit_custom_name"));
			String company = CommonUtils.trimOrEmpty(item.get("visit_custom_company"));
			String duty = CommonUtils.trimOrEmpty(item.get("visit_custom_duty"));
			String startTime = CommonUtils.trimOrEmpty(item.get("visit_start_time"));
			String visitType = CommonUtils.trimOrEmpty(item.get("visit_type"));
			// Only "0" shows a phone visit; any other value, empty included, shows an on-site
			// visit.
			if("0".equals(visitType)){
				holder.textView6.setText("电话拜访");
			}else{
				holder.textView6.setText("上门拜访");
			}
			// Visibility is set on every bind because reused rows may have been hidden for an
			// earlier record.
			if("".equals(company)){
				holder.textView3.setVisibility(View.GONE);
			}else{
				holder.textView3.setVisibility(View.VISIBLE);
			}
			if("".equals(duty)){
				holder.textView4.setVisibility(View.GONE);
			}else{
				holder.textView4.setVisibility(View.VISIBLE);
			}
			// With no filter, plain text replaces any coloured spans left on a reused row.
			if(filter.length() == 0)
			{
				holder.textView1.setText(name);
				holder.textView2.setText(mobile);
				holder.textView3.setText(company);
				holder.textView4.setText(duty);
			}
			else
			{
				CommonUtils.parseIntOrZero(item.get("weight"));

				// Matching uses a lowercased copy, but the span goes on the original text; for
				// example, filter "li" in "Li Ming" gives pos 0 and colours characters 0 to 2.
				int pos = name.toLowerCase().indexOf(filter);
				if(pos > -1)
				{
					Spannable span = new SpannableString(name);
					// Only the first occurrence is coloured, and the colour is passed as an ARGB
					// int.
					span.setSpan(new ForegroundColorSpan(0xffdd6f2a), pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.textView1.setText(span);
				}
				else
				{
					holder.textView1.setText(name);
				}

				// The same first-match colouring is applied to duty, then company, then mobile,
				// each into its own label.
				pos = duty.toLowerCase().indexOf(filter);
				if(pos > -1)
				{
					Spannable span = new SpannableString(duty);
					span.setSpan(new ForegroundColorSpan(0xffdd6f2a), pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.textView4.setText(span);
				}
				else
				{
					holder.textView4.setText(duty);
				}
				pos = company.toLowerCase().indexOf(filter);
				if(pos > -1)
				{
					Spannable span = new SpannableString(company);
					span.setSpan(new ForegroundColorSpan(0xffdd6f2a), pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.textView3.setText(span);
				}
				else
				{
					holder.textView3.setText(company);
				}
				pos = mobile.toLowerCase().indexOf(filter);
				if(pos > -1)
				{
					Spannable span = new SpannableString(mobile);
					span.setSpan(new ForegroundColorSpan(0xffdd6f2a), pos, pos + filter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					holder.textView2.setText(span);
				}
				else
				{
					holder.textView2.setText(mobile);
				}
			}
			// The visit time is always shown, whatever the filter holds.
			holder.textView5.setText("拜访时间：" + startTime);
		}

		return convertView;
	}
	
}
