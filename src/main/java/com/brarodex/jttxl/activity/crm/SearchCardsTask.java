/*
 * Filters the fragment's scanList by the search box text on a background thread and hands the
 * result to the adapter on the UI thread. Each card is tested against its name, pinyin initials,
 * full pinyin, mobile, duty and company in that order, and only the first field that contains the
 * text counts. That field's match offset, plus 100 for initials or 200 for full pinyin, becomes
 * the card's weight. finishSearch stores the weights on the cards, sorts them with
 * WeightComparator, swaps contactList, and passes the keyword to the adapter. Empty text restores
 * the whole scanList without weighting.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.jttxl.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class SearchCardsTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;
    /**
     * For empty text this is scanList itself, not a copy.
     */
    ArrayList<HashMap<String, String>> found;
    /**
     * Parallel to found by index, holding one weight string per matching card. It stays null when
     * the text is empty, which tells finishSearch to skip weighting and sorting.
     */
    ArrayList<String> weights;

    /** The search text, read on the UI thread before the search starts. */
    private String searchText;

    SearchCardsTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String searchCards(String... params) {
        ArrayList<HashMap<String, String>> ret = new ArrayList<HashMap<String, String>>();
        // The pattern is trimmed and lower-cased, and each field is lower-cased too, so the match
        // ignores case and surrounding spaces. The same string is returned as the result and
        // becomes the adapter keyword.
        String patternStr = StringUtil.trimOrEmpty(searchText).toLowerCase();
        if (patternStr.length() != 0) {
            weights = new ArrayList<String>();
            // 收索名片列表
            for (HashMap<String, String> ht : fragment.scanList) {
                // 中文姓名包含前缀，权值=0+位置
                int pos = StringUtil.trimOrEmpty(ht.get("crm_card_chn_name")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    // The weight is written into the shared card map in finishSearch, on the UI
                    // thread, so it stays on the entry in allCards and the adapter reads it to pick
                    // the highlight style. For example, "zs" that misses the name but is found at
                    // index 0 of the initials gives weight 100.
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
                // 姓名拼音简写包含前缀，权值=100+位置
                pos = StringUtil.trimOrEmpty(ht.get("crm_card_name_PY_J")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    pos += 100;
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
                // 姓名拼音全拼包含前缀，权值=200+位置
                pos = StringUtil.trimOrEmpty(ht.get("crm_card_name_PY_Q")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    pos += 200;
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
                // 手机包含前缀，权值=位置
                pos = StringUtil.trimOrEmpty(ht.get("crm_card_mobile")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
                // 职位包含前缀，权值=位置
                pos = StringUtil.trimOrEmpty(ht.get("crm_card_duty")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
                // 公司包含前缀，权值=位置
                pos = StringUtil.trimOrEmpty(ht.get("crm_card_company")).toLowerCase().indexOf(patternStr);
                if (pos > -1) {
                    weights.add(String.valueOf(pos));
                    ret.add(ht);
                    continue;
                }
            }
            //  list数据配置
            found = ret;
        }
        else {
            // 列表数据重置为全部数据
            found = fragment.scanList;
        }

        return patternStr;
    }

    protected void finishSearch(String aResult) {
        if (weights != null) {
            for (int i = 0; i < found.size(); i++) {
                found.get(i).put("weight", weights.get(i));
            }
            // 排序
            if (found.size() > 0) {
                // Weights are put onto the card maps before sorting, because found and weights are
                // paired by index and the sort would break that pairing.
                Collections.sort(found, new WeightComparator(fragment)); // 对list进行排序
            }
        }
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        fragment.contactList = found;
        fragment.sectionAdapter.setKeyword(aResult);
        fragment.sectionAdapter.notifyDataSetChanged();

        // The letter side bar is shown only when there is no search text and the all-cards view is
        // selected (empty selectedKey).
        if ("".equals(aResult) && "".equals(fragment.selectedKey)) {
            fragment.sideBarVisible = true;
            fragment.letterOverlay.setVisibility(View.VISIBLE);
        }
        else {
            fragment.sideBarVisible = false;
            fragment.letterOverlay.setVisibility(View.GONE);
        }
        // A firstVisible value above 1 resets it to 1 and starts one more search with the current
        // box text. Any other value drops it to 0.
        if (fragment.firstVisible > 1) {
            fragment.firstVisible = 1;
            new SearchCardsTask(fragment).execute("");
        }
        else {
            fragment.firstVisible = 0;
        }
        // 更新查询输入提示
        if (fragment.selectedGroup != null) {
            String hint = fragment.selectedGroup.name;
            // Example: a folder named "Customers   12" is cut at the three spaces to "Customers".
            // That is longer than eight characters, so it becomes "Customer...", and the hint
            // reads "Customer... - N 张名片". Three spaces at index 0 leave the name whole.
            int pos = hint.indexOf("   ");
            if (pos > 0) {
                hint = hint.substring(0, pos);
            }
            else {
                hint = hint.substring(0, hint.length());
            }
            if (hint.length() > 8) {
                hint = hint.substring(0, 8) + "...";
            }
            fragment.searchText.setHint(hint + " - " + fragment.contactList.size() + " 张名片");
        }
        super.onPostExecute(aResult);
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
    protected void onPostExecute(String result) {
        finishSearch(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = fragment.searchText.getText().toString();
    }
}
