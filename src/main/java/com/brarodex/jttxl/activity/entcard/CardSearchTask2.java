/*
 * Filters the activity's visibleEnts against the search box text on a background thread and hands
 * the result to its list. onPreExecute reads the box into queryText on the UI thread,
 * doInBackground calls filterCards, and onPostExecute calls showResults. showResults swaps
 * activity.allEnts, updates the side bar and hint, and may start one more search.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class CardSearchTask2 extends AsyncTask
{
    /**
     * Starts empty for each task, so one instance serves exactly one search.
     */
    ArrayList<HashMap<String, String>> matchedCards = new ArrayList<HashMap<String, String>>();
    String queryText = "";


    CardSearchTask2( ShowGroupLinkActivity activity )
    {
    	super();
        this.activity = activity;
    }

    /**
     * params are ignored, and the query comes from queryText. Each card is tried against
     * card_name, py_j, py_q, then its numbers, stopping at the first hit. The weight is the match
     * index plus 0, 100, 200 or 300. Example: "li" found at index 5 of "wang li" gives "5", and a
     * py_q-only hit at index 2 gives "202". A blank query makes the result the visibleEnts list
     * itself, not a copy.
     */
    protected String filterCards( String ... params )
    {
        String str = CommonUtils.trimOrEmpty(queryText).toLowerCase();
        if ( str.length() == 0 )
        {
            matchedCards = activity.visibleEnts;
        }
        else
        {
            // The weight ranks name matches first, then initials, full pinyin and finally numbers
            int inx = 0;
            for( HashMap<String, String> card : activity.visibleEnts)
            {
                // Weights go on a copy so the maps the list shows are never changed here.
                card = new HashMap<String, String>(card);
                inx = CommonUtils.trimOrEmpty(card.get("card_name")).toLowerCase().indexOf(str);
                if (inx > -1)
                {
                    card.put("weight", String.valueOf(inx));
                    matchedCards.add(card);
                }
                else
                {
                    inx = CommonUtils.trimOrEmpty(card.get("py_j")).toLowerCase().indexOf(str);
                    if (inx > -1)
                    {
                        card.put("weight", String.valueOf(inx + 100));
                        matchedCards.add(card);
                    }
                    else
                    {
                        inx = CommonUtils.trimOrEmpty(card.get("py_q")).toLowerCase().indexOf(str);
                        if (inx > -1)
                        {
                            card.put("weight", String.valueOf(inx + 200));
                            matchedCards.add(card);
                        }
                        else
                        {
                            // With is_show "1", only short_code is searched. Otherwise mobile and
                            // short_code are kept apart by three spaces.
                            String phone = "1".equals(card.get("is_show"))
                                    ? CommonUtils.trimOrEmpty(card.get("short_code"))
                                    : CommonUtils.trimOrEmpty(card.get("mobile")) + "   " + CommonUtils.trimOrEmpty(card.get("short_code"));
                            inx = phone.toLowerCase().indexOf(str);
                            if (inx > -1)
                            {
                                card.put("weight", String.valueOf(inx + 300));
                                matchedCards.add(card);
                            }
                        }
                    }
                }
            }
            if(matchedCards.size() > 0)
            	Collections.sort(matchedCards, new WeightComparator());
        }
        return str;
    }

    protected void showResults( String query )
    {
        activity.linkAdapter.setFilterText(query);
        activity.allEnts = matchedCards;
        activity.linkAdapter.notifyDataSetChanged();
        // The side bar is shown only when both the query and activity.keyword are empty.
        if (("".equals(query)) && ("".equals(activity.keyword)))
        {
        	activity.sideBarVisible = true;
        	activity.sideBarFrame.setVisibility(View.VISIBLE);
        }
        else
        {
        	activity.sideBarVisible = false;
        	activity.sideBarFrame.setVisibility(View.GONE);
        }
        // A sectionCount above 1 is cut to 1 and runs one more search, which rereads the search
        // box in onPreExecute; its "" argument is unused.
        if( activity.sectionCount > 1 )
        {
            activity.sectionCount = 1;
            new CardSearchTask2(activity).execute(new String[] { "" });
        }
        else
            activity.sectionCount = 0;
        if( activity.currentNode != null )
            activity.searchBox.setHint(activity.currentNode.name + " - " + activity.linkAdapter.getCount() + " 个成员");
        super.onPostExecute(query);
    }

    protected void publishProgressUpdate( Integer ... params )
    {
        super.onProgressUpdate(params);
    }

    protected Object doInBackground( Object ... params )
    {
        return filterCards((String[]) params);
    }

    protected void onCancelled()
    {
    	activity.pd.cancel();
        super.onCancelled();
    }

    protected void onPostExecute( Object result )
    {
        showResults((String) result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        queryText = activity.searchBox.getText().toString();
    }

    protected void onProgressUpdate( Object ... params )
    {
        publishProgressUpdate((Integer[]) params);
    }
    
    final ShowGroupLinkActivity activity;
}
