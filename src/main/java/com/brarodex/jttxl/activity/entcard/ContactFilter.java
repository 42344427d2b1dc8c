/*
 * Android Filter for SelectGroupActivity's contact list. performFiltering scans the activity's
 * dataList and keeps each member whose name, py_j, py_q or mobile contains the query, writing a
 * weight and a match_type into the kept map; an empty query returns dataList itself.
 * publishResults then swaps the result into the activity's memberList, sorts search hits by
 * descending weight, and posts handler messages 8 to 11 depending on whether a query was set and
 * whether anything was found.
 */
package com.brarodex.jttxl.activity.entcard;

import android.widget.Filter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

class ContactFilter extends Filter
{
	final ContactListAdapter adapter;
	/**
	 * Set by performFiltering and read by publishResults to tell a search apart from a reset to
	 * the full list.
	 */
	private String lastQuery;
	
	ContactFilter(ContactListAdapter cla)
	{
		adapter = cla;
		lastQuery = "";
	}

	@Override
	protected FilterResults performFiltering(CharSequence query)
	{
		lastQuery = query == null ? "" : query.toString();
		FilterResults fr = new FilterResults();
		Vector<HashMap<String, String>> matches = new Vector<HashMap<String,String>>();
		
		// Higher weight ranks first here, and each field uses a different scale, so name hits
		// outrank initials hits, which outrank full pinyin hits.
		int weight = 0;
    	
    	// Only the first field that matches counts, because each hit ends with continue.
    	if (!(query == null || query.equals("")))
    	{
    		for (int i = 0; i < adapter.activity.dataList.size(); i ++)
    		{
    			HashMap<String, String> member = adapter.activity.dataList.get(i);
    			if (member != null)
    			{
    				String target = member.get("card_name");
    				int position = -1;
    				if (target != null && target.length() > 0)
    				{
    					position = target.toLowerCase().indexOf(query.toString().toLowerCase());
    					if (position >= 0)
    					{
    						// A name hit at offset 0 gives (100-0)*10000 = 1000000; at offset 3 it
    						// gives 970000.
    						weight = (100 - position) * 10000;
    						member.put("weight", String.valueOf(weight));
    						member.put("match_type", "1");
    						matches.add(member);
    						continue;
    					}
    				}
    				
    				target = member.get("py_j");
    				if (target != null && target.length() > 0)
    				{
    					position = target.toLowerCase().indexOf(query.toString().toLowerCase());
    					if (position >= 0)
    					{
    						// An initials hit at offset 1 gives 9900, below any name hit at an
    						// offset under 100.
    						weight = (100 - position) * 100;
    						member.put("weight", String.valueOf(weight));
    						member.put("match_type", "2");
    						matches.add(member);
    						continue;
    					}
    				}
    				
    				target = member.get("py_q");
    				if (target != null && target.length() > 0)
    				{
    					position = target.toLowerCase().indexOf(query.toString().toLowerCase());
    					if (position >= 0)
    					{
    						// A full pinyin hit at offset 0 gives 100.
    						weight = (100 - position);
    						member.put("weight", String.valueOf(weight));
    						member.put("match_type", "3");
    						matches.add(member);
    						continue;
    					}
    				}
    				
    				
    				target = member.get("mobile");
    				if (target != null && target.length() > 0)
    				{
    					position = target.toLowerCase().indexOf(query.toString().toLowerCase());
    					if (position >= 0)
    					{
    						// This weight comes from the member's index i in dataList, not from
    						// the match offset: i=5 gives 25, and it turns negative once i passes
    						// 30.
    						weight = (30 - i);
    						member.put("weight", String.valueOf(weight));
    						member.put("match_type", "4");
    						matches.add(member);
    						continue;
    					}
    				}
    				
    			}
    		}
    		
    		fr.values = matches;
    		fr.count = matches.size();
    		return fr;
    	}
    	else
    	{
    	    // With no query, the unfiltered list object itself becomes the result.
    	    fr.values = adapter.activity.dataList;
    	    fr.count = adapter.activity.dataList.size();
    	    return fr;
    	}
	}

    @SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		adapter.activity.memberList = (List<HashMap<String, String>>) results.values;
	
		// Search results are sorted in place and skip buildSectionIndex, which only runs for a
		// non-empty full list.
		if (lastQuery != null && lastQuery.length() > 0)
		{
			adapter.activity.memberHandler.sendEmptyMessage(9);
		    Collections.sort(adapter.activity.memberList, new FilterWeightComparator(adapter));
		}
		else if (results.count > 0)
        {
			adapter.activity.buildSectionIndex();
			adapter.activity.memberHandler.sendEmptyMessage(8);
        }
		else
        {
			adapter.activity.memberHandler.sendEmptyMessage(9);
        }

		// The count chooses between a refresh and an invalidation, and each is followed by its own
		// handler message.
		if (results.count > 0)
        {
            adapter.notifyDataSetChanged();
            adapter.activity.memberHandler.sendEmptyMessage(10);
        }
        else
        {
            adapter.notifyDataSetInvalidated();
            adapter.activity.memberHandler.sendEmptyMessage(11);
        }
    }
}
