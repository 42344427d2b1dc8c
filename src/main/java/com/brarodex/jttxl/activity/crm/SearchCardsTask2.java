/*
 * Searches activity.filteredCards, the cards of the current group. onPreExecute reads the search
 * box on the UI thread, and the worker collects matching cards, each with a weight. The result
 * step writes the weights into the cards, sorts them with WeightComparator, and puts the list in
 * activity.cardList. It then refreshes the adapter with the keyword as the highlight filter.
 * activity.searchCount queues a single rerun for searches asked for while one runs, like loadCount
 * in LoadCardsTask2.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class SearchCardsTask2 extends AsyncTask
{
  final SelectByCrmCardActivity activity;
  /**
   * Starts empty for each task; with an empty keyword it is replaced by the group's whole list.
   */
  ArrayList<HashMap<String, String>> matchedCards = new ArrayList();
  /**
   * Runs parallel to matchedCards, so weights.get(i) belongs to matchedCards.get(i). It stays null
   * for an empty keyword, which skips weighting and sorting.
   */
  ArrayList<String> weights;

  /** The search text, read on the UI thread before the search starts. */
  private String searchText;

  SearchCardsTask2(SelectByCrmCardActivity activity) {
    this.activity = activity;
  }

  protected String searchCards(String[] params) {
    String keyword = CommonUtils.trimOrEmpty(this.searchText).toLowerCase();

    // Empty or blank text shows every card of the group in its loaded order.
    if (keyword.length() == 0) {
      this.matchedCards = this.activity.filteredCards;

      return keyword;
    }

    // the weight ranks matches: name first, then short and full pinyin
    this.weights = new ArrayList<String>();
    for (HashMap c : this.activity.filteredCards) {
      // Each card matches once, on the first field that contains the keyword. The weight is
      // written into the shared card map on the UI thread, in onSearchFinished.
      int i = CommonUtils.trimOrEmpty((String)c.get("crm_card_chn_name")).toLowerCase().indexOf(keyword);
      // A name match weighs its index, so a keyword found at index 2 gives "2".
      if (i > -1) {
        this.weights.add(String.valueOf(i));
        this.matchedCards.add(c);
      }
      else {
        i = CommonUtils.trimOrEmpty((String)c.get("crm_card_name_PY_J")).toLowerCase().indexOf(keyword);
        if (i > -1) {
          // A short-pinyin match adds 100, so "wang" at index 0 gives "100"; full pinyin adds 200.
          // Mobile, duty and company use the bare index, so they weigh the same as a name match at
          // that position.
          this.weights.add(String.valueOf(i + 100));
          this.matchedCards.add(c);
        }
        else {
          i = CommonUtils.trimOrEmpty((String)c.get("crm_card_name_PY_Q")).toLowerCase().indexOf(keyword);
          if (i > -1) {
            this.weights.add(String.valueOf(i + 200));
            this.matchedCards.add(c);
          }
          else {
            i = CommonUtils.trimOrEmpty((String)c.get("crm_card_mobile")).toLowerCase().indexOf(keyword);
            if (i > -1) {
              this.weights.add(String.valueOf(i));
              this.matchedCards.add(c);
            }
            else {
              i = CommonUtils.trimOrEmpty((String)c.get("crm_card_duty")).toLowerCase().indexOf(keyword);
              if (i > -1) {
                this.weights.add(String.valueOf(i));
                this.matchedCards.add(c);
              }
              else {
                i = CommonUtils.trimOrEmpty((String)c.get("crm_card_company")).toLowerCase().indexOf(
                  keyword);
                if (i > -1) {
                  this.weights.add(String.valueOf(i));
                  this.matchedCards.add(c);
                }
              }
            }
          }
        }
      }
    }
    return keyword;
  }

  protected void onSearchFinished(String keyword) {
    if (this.weights != null) {
      // This writes into the shared card maps, so a card keeps its weight until a later search
      // overwrites it.
      for (int i = 0; i < this.matchedCards.size(); i++) {
        this.matchedCards.get(i).put("weight", this.weights.get(i));
      }
      if (this.matchedCards.size() > 0) {
        Collections.sort(this.matchedCards, new WeightComparator());
      }
    }
    // The list the adapter shows changes here, on the UI thread, where it is notified.
    this.activity.cardList = this.matchedCards;
    // A count above 1 means more searches were asked for. One rerun reads the box text as it is
    // now, and the count resets to 1 for it.
    if (this.activity.searchCount > 1) {
      this.activity.searchCount = 1;
      SearchCardsTask2 stask = new SearchCardsTask2(this.activity);
      stask.execute(new String[] { "" });
    } else {
      this.activity.searchCount = 0;
    }
    // Highlighting uses the trimmed, lower-cased keyword, the same form the fields were compared
    // against.
    this.activity.cardAdapter.setFilter(keyword);
    this.activity.cardAdapter.notifyDataSetChanged();

    if (this.activity.selectedGroup != null)
      this.activity.searchEditText.setHint(this.activity.selectedGroup.name + " - " + this.activity.cardAdapter.getCount() + " 个成员");

    super.onPostExecute(keyword);
  }

  protected void onSearchProgress(Integer[] progress)
  {
    super.onProgressUpdate(progress);
  }

  protected Object doInBackground(Object[] params)
  {
    return searchCards((String[])params);
  }

  protected void onCancelled() {
    super.onCancelled();
  }

  protected void onPostExecute(Object result) {
    onSearchFinished((String)result);
  }

  protected void onPreExecute() {
    super.onPreExecute();
    this.searchText = this.activity.searchEditText.getText().toString();
  }

  protected void onProgressUpdate(Object[] values) {
    onSearchProgress((Integer[])values);
  }
}
