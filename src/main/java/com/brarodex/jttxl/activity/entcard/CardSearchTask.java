/*
 * Searches the activity's allCards in the background and ranks the hits by where the query
 * appears. onPreExecute reads the query from the search input on the UI thread, doInBackground
 * builds and sorts a weighted match list, and onPostExecute publishes it as filteredCards, shows
 * or hides the empty view and updates the input hint. The activity's pendingSearchCount merges
 * keystrokes: if more input arrived during a run, exactly one more task starts to pick up the
 * latest text.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class CardSearchTask extends android.os.AsyncTask
{
	final SelectByGroupTxlActivity activity;
	/**
	 * Starts empty for each task; filterCards either fills it or replaces it with allCards itself
	 * when the query is empty.
	 */
	ArrayList<HashMap<String, String>> matches;
	String queryText;
	
	CardSearchTask(SelectByGroupTxlActivity sbgta)
	{
		activity = sbgta;
		matches = new ArrayList<HashMap<String,String>>();
	}

	protected String filterCards(String... strings)
	{
		// Trimmed and lowercased; it is also returned so showResults can hand it to the adapter as
		// its filter text.
		String query = CommonUtils.trimOrEmpty(queryText).toLowerCase();
		if (query.length() == 0)
		{
			// An empty query shows the full list unsorted, and filteredCards then refers to the
			// same list object as allCards.
			matches = activity.allCards;
			return query;
		}
		// Lower weight sorts first: name matches, then initials, full pinyin and numbers
		for (HashMap<String, String> card : activity.allCards)
		{
			// Weight is the match offset plus a band for the field; e.g. query "li" at offset 2 of
			// the name gives 2, and at offset 1 of py_j gives 101. The weight is written into the
			// shared card map itself.
			int index = CommonUtils.trimOrEmpty(card.get("card_name")).toLowerCase().indexOf(query);
			if (index > -1)
			{
				card.put("weight", String.valueOf(index));
				matches.add(card);
				continue;
			}
			index = CommonUtils.trimOrEmpty(card.get("py_j")).toLowerCase().indexOf(query);
			if (index > -1)
			{
				card.put("weight", String.valueOf(index + 100));
				matches.add(card);
				continue;
			}
			index = CommonUtils.trimOrEmpty(card.get("py_q")).toLowerCase().indexOf(query);
			if (index > -1)
			{
				card.put("weight", String.valueOf(index + 200));
				matches.add(card);
				continue;
			}
			// Mobile and short code are joined with three spaces so that one indexOf covers both
			// fields.
			String cardContactWay = CommonUtils.trimOrEmpty(card.get("mobile")) + "   " + 
				CommonUtils.trimOrEmpty(card.get("short_code"));
			index = cardContactWay.toLowerCase().indexOf(query);
			if (index > -1)
			{
				card.put("weight", String.valueOf(index + 300));
				matches.add(card);
				continue;
			}
		}
		if (matches.size() > 0)
		{
			// SearchWeightComparator sorts by ascending weight, so earlier bands and earlier
			// offsets come first.
			Collections.sort(matches, new SearchWeightComparator(activity));
		}
		return query;
	}

	protected void showResults(String result)
	{
		activity.contactAdapter.setFilterText(result);
		activity.filteredCards = matches;
		activity.contactAdapter.notifyDataSetChanged();
		
		// The empty view is shown only when both the query and selectedKey are empty.
		if ("".equals(result) && "".equals(activity.selectedKey))
		{
			activity.showingAllCards = true;
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.showingAllCards = false;
			activity.emptyView.setVisibility(View.GONE);
		}
		
		// A count above 1 means the input changed during this run: it is reset to 1 and one fresh
		// task runs, which reads the current text in its own onPreExecute; otherwise the count
		// drops to 0.
		if (activity.pendingSearchCount > 1)
		{
			activity.pendingSearchCount = 1;
			new CardSearchTask(activity).execute(new String[]{""});
		} else
		{
			activity.pendingSearchCount = 0;
		}
		if (activity.selectedGroup != null)
		{
			String hint = activity.selectedGroup.name + " - " + 
					activity.contactAdapter.getCount() + " 个成员";
			activity.searchInput.setHint(hint);
		}
		
		super.onPostExecute(result);
	}

	protected void updateProgress(Integer... values)
	{
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The cast matches the String[] given to execute; the values themselves are ignored
		// because filterCards reads queryText.
		return filterCards((String[]) params);
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		showResults((String)result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Captured here on the UI thread so that doInBackground never reads the view.
		queryText = activity.searchInput.getText().toString();
	}
	
	@Override
	protected void onProgressUpdate(Object... values)
	{
		updateProgress((Integer[]) values);
	}
};
