package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Background search over allRecords using the search box text. Matching records are placed in
 * contactRecords.
 */
class CardSearchTask extends AsyncTask<String, Integer, String> {
	final SelectByCardHolderActivity activity;
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
	ArrayList<String> weights;

	/** The search text, read on the UI thread before the search starts. */
	private String searchText;

	CardSearchTask(SelectByCardHolderActivity activity) {
		this.activity = activity;
	}

	protected String searchCards(String... params) {
		final String keyText = CommonUtils.trimOrEmpty(searchText).toLowerCase();
		if (keyText.length() == 0) {
			results = activity.allRecords;
		} else {
			// 根据检索结果使用权重标明顺序：
			weights = new ArrayList<String>();
			for (HashMap<String, String> one : activity.allRecords) {
				// The first matching field decides the weight. A name match uses its index as is,
				// initials add 100, full pinyin adds 200, and mobile, duty or company use the
				// index as is. For example "zw" found at 0 in the initials gives 100. The weight
				// is written into the shared record on the UI thread, in showSearchResult.
				int index1 = CommonUtils.trimOrEmpty(one.get("crm_card_chn_name"))
						.toLowerCase().indexOf(keyText);
				if (index1 > -1) {
					weights.add(String.valueOf(index1));
					results.add(one);
					continue;
				}
				int index2 = CommonUtils.trimOrEmpty(one.get("crm_card_name_PY_J"))
						.toLowerCase().indexOf(keyText);
				if (index2 > -1) {
					index2 = 100 + index2;
					weights.add(String.valueOf(index2));
					results.add(one);
					continue;
				}
				int index3 = CommonUtils.trimOrEmpty(one.get("crm_card_name_PY_Q"))
						.toLowerCase().indexOf(keyText);
				if (index3 > -1) {
					index3 = 200 + index3;
					weights.add(String.valueOf(index3));
					results.add(one);
					continue;
				}
				int index4 = CommonUtils.trimOrEmpty(one.get("crm_card_mobile")).toLowerCase()
						.indexOf(keyText);
				if (index4 > -1) {
					weights.add(String.valueOf(index4));
					results.add(one);
					continue;
				}

				int index5 = CommonUtils.trimOrEmpty(one.get("crm_card_duty")).toLowerCase()
						.indexOf(keyText);
				if (index5 > -1) {
					weights.add(String.valueOf(index5));
					results.add(one);
					continue;
				}

				int index6 = CommonUtils.trimOrEmpty(one.get("crm_card_company")).toLowerCase()
						.indexOf(keyText);
				if (index6 > -1) {
					weights.add(String.valueOf(index6));
					results.add(one);
					continue;
				}
			}
		}
		return keyText;
	}

	protected void showSearchResult(String results) {
		if (weights != null) {
			for (int i = 0; i < this.results.size(); i++) {
				this.results.get(i).put("weight", weights.get(i));
			}
			if (this.results.size() > 0) {
				// Sorted only when something matched.
				Collections.sort(this.results, new WeightComparator());
			}
		}
		// The list the adapter shows changes here, on the UI thread, where it is notified.
		activity.contactRecords = this.results;
		// A count above 1 means more requests are pending: one more search runs and the counter
		// drops to 1. Otherwise it resets to 0.
		if (activity.sectionStart > 1) {
			activity.sectionStart = 1;
			new CardSearchTask(activity).execute("");
		} else {
			activity.sectionStart = 0;
		}
		// The key returned from the search becomes the adapter filter, so highlighting matches the
		// text that was searched.
		activity.contactAdapter.setFilter(results);
		activity.contactAdapter.notifyDataSetChanged();

		if (activity.currentGroup != null) {
			activity.searchEditText.setHint(activity.currentGroup.name + " - " + activity.contactAdapter.getCount()
					+ " 个成员");
		}
		super.onPostExecute(results);
	}

	protected void showProgress(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return searchCards(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String results) {
		showSearchResult(results);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		searchText = activity.searchEditText.getText().toString();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		showProgress(values);
	}
}
