package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Filters allMembers by the search box text in the background and orders the hits by weight.
 */
class SearchMembersTask2 extends AsyncTask
{
	final DivideGroupActivity activity;
	/** The search text, read on the UI thread before the filter starts. */
	private String searchText;
	/** The hits and their weights, put on the rows and sorted on the UI thread. */
	private ArrayList<HashMap<String, String>> found;
	private ArrayList<String> weights;

	SearchMembersTask2(DivideGroupActivity divideGroupActivity)
	{
		this.activity = divideGroupActivity;
	}

	protected String filterMembers(String[] params)
	{
		// The params are ignored. The query is read from searchEdit in onPreExecute and lowercased
		// to match the lowercased fields.
		String str = CommonUtils.trimOrEmpty(this.searchText).toLowerCase();
		if (str.length() != 0)
		{
			// weight ranks matches: name, then pinyin initials (+100), full pinyin (+200), number (+300)
			ArrayList matches = new ArrayList();
			this.weights = new ArrayList<String>();
			Iterator iterator = this.activity.allMembers.iterator();
			while (iterator.hasNext())
			{
				HashMap member = (HashMap)iterator.next();
				int l = CommonUtils.trimOrEmpty((String)member.get("display_name")).toLowerCase().indexOf(str);
				if (l > -1)
				{
					// Only the first matching field counts. Weight is the match position plus the
					// field offset: "zs" at position 0 of py_j gives 100. It is stored in the
					// shared member map on the UI thread, and the adapter and comparator read it.
					this.weights.add(String.valueOf(l));
					matches.add(member);
				}
				else
				{
					int k = CommonUtils.trimOrEmpty((String)member.get("py_j")).toLowerCase().indexOf(str);
					if (k > -1)
					{
						k += 100;
						this.weights.add(String.valueOf(k));
						matches.add(member);
					}
					else
					{
						int j = CommonUtils.trimOrEmpty((String)member.get("py_q")).toLowerCase().indexOf(str);
						if (j > -1)
						{
							j += 200;
							this.weights.add(String.valueOf(j));
							matches.add(member);
						}
						else
						{
							int i = CommonUtils.trimOrEmpty((String)member.get("number")).toLowerCase().indexOf(str);
							if (i > -1)
							{
								i += 300;
								this.weights.add(String.valueOf(i));
								matches.add(member);
							}
						}
					}
				}
			}
			this.found = matches;
		}
		else
		{
			// An empty query restores the full list. No weights are needed, because the adapter
			// skips highlighting when the filter is empty.
			if (this.activity.members != null)
			{
				this.activity.members.clear();
				this.activity.members.addAll(this.activity.allMembers);
			}
			else
			{
				this.activity.members = this.activity.allMembers;
			}
		}
		// The lowercased query is returned so it becomes the adapter's filter text.
		return str;
	}

	protected void onFilterResult(String filterText)
	{
		if (this.weights != null)
		{
			for (int i = 0; i < this.found.size(); i++)
				this.found.get(i).put("weight", this.weights.get(i));
			if (this.found.size() > 0)
				Collections.sort(this.found, new WeightComparator5(this.activity));
			if (this.activity.members != null)
			{
				this.activity.members.clear();
				this.activity.members.addAll(this.found);
			}
			else
			{
				this.activity.members = this.found;
			}
		}
		// index counts the edits made while this task ran. Above 1 means the text changed again,
		// so one more run starts with index reset to 1. Otherwise 0 marks the filter as idle.
		if (this.activity.index > 1)
		{
			this.activity.index = 1;
			new SearchMembersTask2(this.activity).execute(new String[] { "" });
		}
		else
		{
			this.activity.index = 0;
		}
		this.activity.memberAdapter.setFilterText(filterText);
		this.activity.memberAdapter.setItems(this.activity.members);
		// The letter bar matches only the unfiltered list, so it is hidden while a query is
		// active.
		if ("".equals(filterText))
		{
			this.activity.showIndex = true;
			this.activity.indexBarContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			this.activity.showIndex = false;
			this.activity.indexBarContainer.setVisibility(View.GONE);
		}
		super.onPostExecute(filterText);
	}

	protected void onFilterProgress(Integer[] progress)
	{
		super.onProgressUpdate(progress);
	}

	protected Object doInBackground(Object[] params)
	{
		return filterMembers((String[])params);
	}

	protected void onCancelled()
	{
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	protected void onPostExecute(Object result)
	{
		onFilterResult((String)result);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		this.searchText = this.activity.searchEdit.getText().toString();
	}

	protected void onProgressUpdate(Object[] progress)
	{
		onFilterProgress((Integer[])progress);
	}
}
