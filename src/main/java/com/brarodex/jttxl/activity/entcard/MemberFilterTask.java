/*
 * Filters SelectGroupActivity.dataList by the search box text and publishes the result as
 * memberList, ordered by how well each member matched. The text is read in onPreExecute on the UI
 * thread, matching runs in doInBackground and records one weight per match, and onPostExecute
 * writes those weights into the member maps, sorts, updates the adapter and toggles the side
 * letter bar. The cloumN counter coalesces filter requests: a finished task starts one more run
 * when further requests arrived meanwhile.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.brarodex.app.jttxl.util.CommonUtils;

class MemberFilterTask extends AsyncTask {
    final SelectGroupActivity activity;
    /**
     * Matched members in match order; when the keyword is empty this is dataList itself.
     */
    List<HashMap<String, String>> found;
    /**
     * Parallel to found: weights.get(i) belongs to found.get(i), so both lists must always be
     * appended together.
     */
    final ArrayList<String> weights = new ArrayList<String>();

    /** The search text, read on the UI thread before the filter starts. */
    private String searchText;

    MemberFilterTask(SelectGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread and ignores its params; returns the lower-cased keyword, which
     * onPostExecute hands to the adapter.
     */
    protected String filterMembers(String... params) {
        String keyword = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if(keyword.length() == 0) {
            found = activity.dataList;
        } else {
            ArrayList filtered = new ArrayList();
            Iterator iter = activity.dataList.iterator();
            while(iter.hasNext()) {
                HashMap member = (HashMap) iter.next();
                // Fields are tried in the order name, py_j, py_q, mobile, short_code, and the
                // first one containing the keyword sets the band 0, 100, 200, 300 or 400, plus the
                // match position. For keyword "li", a name "Li Lei" gives 0, while a member
                // matching only by py_q "zhangli" gives 5 + 200 = 205.
                int index = CommonUtils.trimOrEmpty((String) member.get("card_name")).toLowerCase().indexOf(keyword);
                if(index > -1) {
                    // The weight is written into the shared member map on the UI thread and stays
                    // there for later renders. Bands keep their order only while match positions stay below 100.
                    weights.add(String.valueOf(index));
                    filtered.add(member);
                } else {
                    index = CommonUtils.trimOrEmpty((String) member.get("py_j")).toLowerCase().indexOf(keyword);
                    if(index > -1) {
                        index += 100;
                        weights.add(String.valueOf(index));
                        filtered.add(member);
                    } else {
                        index = CommonUtils.trimOrEmpty((String) member.get("py_q")).toLowerCase().indexOf(keyword);
                        if(index > -1) {
                            index += 200;
                            weights.add(String.valueOf(index));
                            filtered.add(member);
                        } else {
                            index = CommonUtils.trimOrEmpty((String) member.get("mobile")).toLowerCase().indexOf(keyword);
                            if(index > -1) {
                                index += 300;
                                weights.add(String.valueOf(index));
                                filtered.add(member);
                            } else {
                                index = CommonUtils.trimOrEmpty((String) member.get("short_code")).toLowerCase().indexOf(keyword);
                                if(index > -1) {
                                    index += 400;
                                    weights.add(String.valueOf(index));
                                    filtered.add(member);
                                }
                            }
                        }
                    }
                }
            }
            found = filtered;
        }
        return keyword;
    }

    protected void showFilterResult(String result) {
        for(int i = 0; i < weights.size(); i++) {
            found.get(i).put("weight", weights.get(i));
        }
        // With an empty keyword no weights exist, so dataList is not sorted and keeps its order.
        if(weights.size() > 0) {
            WeightComparator comparator = new WeightComparator(activity);
            Collections.sort((List) found, comparator);
        }
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        activity.memberList = found;
        // A count above 1 means more requests came in during this run: one fresh task re-reads the
        // search text and the counter drops to 1; otherwise it returns to 0 so the next request
        // starts at once. The "" argument is not read by filterMembers.
        if(activity.cloumN > 1) {
            activity.cloumN = 1;
            new MemberFilterTask(activity).execute(new String[]{""});
        } else {
            activity.cloumN = 0;
        }
        activity.listAdapter.setFilterText(result);
        activity.listAdapter.notifyDataSetChanged();
        // An empty keyword means the full list is shown, and only then is the side letter bar
        // displayed.
        if("".equals(result)) {
            activity.isAll = true;
            activity.sideLetterBarFrame.setVisibility(View.VISIBLE);
        } else {
            activity.isAll = false;
            activity.sideLetterBarFrame.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }

    protected void reportProgress(Integer... progressVals) {
        super.onProgressUpdate(progressVals);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return filterMembers((String[]) params);
    }

    @Override
    protected void onCancelled() {
        activity.pd.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showFilterResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchEdtext.getText().toString();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Integer[]) values);
    }
}
