/*
 * Reads the search text on the UI thread before starting and matches it against each card of
 * filteredCards in the background. Back on the UI thread, it writes each match's weight into its
 * card map, sorts with WeightComparator and hands the list to the card adapter. The keyword
 * returned by the background step becomes the adapter's highlight filter.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Filters filteredCards by the search box text in the background and publishes the matches to
 * cardList.
 */
class SearchTask extends AsyncTask<String, Integer, String> {

	final SelectDivideGroupCardActivity activity;
	/**
	 * Holds matches in the order found; weights holds each match's weight as a string at the same
	 * index.
	 */
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
	private final ArrayList<String> weights = new ArrayList<String>();
	/**
	 * Set in onPreExecute, because the EditText is read on the UI thread, not in the background
	 * step.
	 */
	private String searchText = "";
	SearchTask(SelectDivideGroupCardActivity activity) {
		super();
		this.activity = activity;
	}

	private String searchCards(String... param) {
		String keyword = searchText;
		if (keyword.length() == 0) {
			// An empty keyword yields filteredCards itself with no weights, so nothing is sorted
			// or written into the cards.
			results = activity.filteredCards;
		}else{// 有关键字

		for (HashMap<String, String> cardInfo : activity.filteredCards) {
			// Fields are tried in a fixed order, and the first hit wins. The name scores its match
			// position, the PY_J field scores 100 plus it, and PY_Q scores 200 plus it. Mobile,
			// duty and company score the bare position. With keyword "zh", a card whose name
			// misses but whose PY_J is "zhw" scores 100.
			String temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_chn_name")).toLowerCase();
			int cp = temp.indexOf(keyword);
			if (cp > -1) {
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}

			temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_name_PY_J")).toLowerCase();
			int cb = temp.indexOf(keyword);
			if (cb > -1) {
				cp = 100 + cb;
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}

			temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_name_PY_Q")).toLowerCase();
			cb = temp.indexOf(keyword);
			if (cb > -1) {
				cp = 200 + cb;
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}

			temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_mobile")).toLowerCase();
			cb = temp.indexOf(keyword);
			if (cb > -1) {
				cp = cb;
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}

			temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_duty")).toLowerCase();
			cb = temp.indexOf(keyword);
			if (cb > -1) {
				cp = cb;
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}

			temp = CommonUtils.trimOrEmpty(cardInfo.get("crm_card_company")).toLowerCase();
			cb = temp.indexOf(keyword);
			if (cb > -1) {
				cp = cb;
				weights.add(String.valueOf(cp));
				results.add(cardInfo);
				continue;
			}
		}// end for
		}
		return keyword;
	}

	protected void onSearchDone(String result) {
		// The list the adapter shows changes here, on the UI thread, where it is notified.
		for (int i = 0; i < weights.size(); i++) {
			// results holds the same maps as filteredCards, so writing weight here changes those
			// card maps themselves.
			results.get(i).put("weight", weights.get(i));
		}
		if (weights.size() > 0) {
			Collections.sort(results, new WeightComparator());
		}// end if
		this.activity.cardList = results;
		// scrollPosition works like scrollState: above 1 means the text changed during this search, so
		// one more search runs.
		if (this.activity.scrollPosition > 1) {
			this.activity.scrollPosition = 1;
			new SearchTask(activity).execute("");
		} else {
			this.activity.scrollPosition = 0;
		}
		this.activity.cardAdapter.setFilter(result);
		this.activity.cardAdapter.notifyDataSetChanged();
		String hint;
		if (null != this.activity.currentGroup) {
			// The hint counts the rows now shown, taken from the adapter after cardList was
			// replaced.
			hint = this.activity.currentGroup.name + " - " + this.activity.cardAdapter.getCount() + " 个成员";
			this.activity.searchEdit.setHint(hint);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}// end onProgressUpdate

	@Override
	protected String doInBackground(String... params) {
		return searchCards(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onSearchDone(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		searchText = CommonUtils.trimOrEmpty(activity.searchEdit.getText().toString()).toLowerCase();
	}// end onPreExecute

}
