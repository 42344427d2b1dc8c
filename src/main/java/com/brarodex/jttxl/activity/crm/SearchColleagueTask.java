package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Filters fragment.filteredColleagues by the search box text in the background and stores the
 * matches in fragment.colleagues.
 */
class SearchColleagueTask extends AsyncTask {

	final ColleagueVisitFragment fragment;
	ArrayList<HashMap<String, String>> found;
	ArrayList<String> weights;

	/** The search text, read on the UI thread before the search starts. */
	private String searchText;

	SearchColleagueTask(ColleagueVisitFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The params are ignored and the keyword is read from the search box in onPreExecute, trimmed
	 * and lower-cased.
	 * It is returned so the adapter can use it.
	 */
	protected String filterColleagues(String... params) {
		String keyword = CommonUtils.trimOrEmpty(
				searchText).toLowerCase();

		// An empty keyword restores the full list, unsorted.
		if (keyword.length() == 0) {
			found = fragment.filteredColleagues;
			return keyword;
		}

		ArrayList<HashMap<String, String>> filtered = new ArrayList<HashMap<String, String>>();
		weights = new ArrayList<String>();

		for (HashMap<String, String> colleague : fragment.filteredColleagues) {
			String name = CommonUtils.trimOrEmpty(
					colleague.get("visit_custom_name")).toLowerCase();
			int idx = name.indexOf(keyword);
			if (idx > -1) {
				// A lower weight sorts first. Name hits keep the match offset, initials add 100
				// and full pinyin adds 200, so "ab" at offset 2 of the initials weighs 102.
				// Company, duty and mobile hits use the bare offset. The weight is written into
				// the shared maps on the UI thread, in showFilterResult.
				weights.add(String.valueOf(idx));
				filtered.add(colleague);
				continue;
			}

			name = CommonUtils.trimOrEmpty(
					colleague.get("crm_card_name_PY_J")).toLowerCase();
			idx = name.indexOf(keyword);
			if (idx > -1) {
				weights.add(String.valueOf(100 + idx));
				filtered.add(colleague);
				continue;
			}
			name = CommonUtils.trimOrEmpty(
					colleague.get("crm_card_name_PY_Q")).toLowerCase();
			idx = name.indexOf(keyword);
			if (idx > -1) {
				weights.add(String.valueOf(200 + idx));
				filtered.add(colleague);
				continue;
			}

			name = CommonUtils.trimOrEmpty(
					colleague.get("visit_custom_company")).toLowerCase();
			idx = name.indexOf(keyword);
			if (idx > -1) {
				weights.add(String.valueOf(idx));
				filtered.add(colleague);
				continue;
			}
			name = CommonUtils.trimOrEmpty(
					colleague.get("visit_custom_duty")).toLowerCase();
			idx = name.indexOf(keyword);
			if (idx > -1) {
				weights.add(String.valueOf(idx));
				filtered.add(colleague);
				continue;
			}
			name = CommonUtils.trimOrEmpty(
					colleague.get("visit_custom_mobile")).toLowerCase();
			idx = name.indexOf(keyword);
			if (idx > -1) {
				weights.add(String.valueOf(idx));
				filtered.add(colleague);
				continue;
			}
		}

		found = filtered;
		return keyword;
	}

	protected void showFilterResult(String keyword) {
		if (weights != null) {
			for (int i = 0; i < found.size(); i++) {
				found.get(i).put("weight", weights.get(i));
			}
			if (found.size() > 0) {
				Collections.sort(found, new WeightComparator2(fragment));
			}
		}
		// The list the adapter shows changes here, on the UI thread, where it is notified.
		fragment.colleagues = found;
		// A selectedIndex above 1 drops to 1 and starts one more search. That run sets it to 0, so
		// at most one extra pass follows.
		if (fragment.selectedIndex > 1) {
			fragment.selectedIndex = 1;
			SearchColleagueTask task = new SearchColleagueTask(fragment);
			task.execute(new String[] { "" });
		} else {
			fragment.selectedIndex = 0;
		}
		fragment.adapter.setFilter(keyword);
		fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(keyword);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return filterColleagues((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		showFilterResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		searchText = fragment.searchEdit.getText().toString();
	}

}
