/*
 * Reloads the card list from the local cache, for the selected folder or for all cards when
 * selectedKey is empty, and sorts it by full pinyin on a background thread. Then, on the UI
 * thread, it makes that list the shown list, clears the search box, updates the hint and the empty
 * view, and rebuilds the letter index.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.Collections;

public class SortCardsTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

    public SortCardsTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String sortCards(String... params) {
        if ("".equals(fragment.selectedKey)) {
            // scanList is replaced on the background thread, while contactList keeps pointing at
            // the previous list until finishSort runs.
            fragment.scanList = CrmCardCache.loadCrmCards(fragment.context);
        }
        else {
            fragment.scanList = CrmCardCache.loadCardsByGroupId(fragment.context, fragment.selectedKey);
        }

        Collections.sort(fragment.scanList, new PinyinComparator(fragment)); // 对list进行排序

        return "";
    }

    protected void finishSort(String aResult) {
        fragment.contactList = fragment.scanList;
        fragment.sectionAdapter.notifyDataSetChanged();
        fragment.searchText.setText("");
        // Pairs with the counter in CardHolderHandler: a value above 1 means further data changes
        // were counted during this sort, so exactly one more sort runs. Otherwise the counter
        // returns to 0, and the next change starts a new sort.
        if (fragment.lastVisible > 1) {
            fragment.lastVisible = 1;
            new SortCardsTask(fragment).execute("");
        }
        else {
            fragment.lastVisible = 0;
        }
        // 更新查询输入提示
        if (fragment.selectedGroup != null) {
            String hint = fragment.selectedGroup.name;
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

        // The empty-state view appears only for an empty all-cards view; an empty folder shows no
        // placeholder.
        if ((fragment.contactList == null || fragment.contactList.size() == 0)
                && (fragment.selectedGroup == null || "".equals(fragment.selectedGroup.id))) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }

        fragment.sideBarVisible = true;
        // Rebuilt only after the new list has been assigned and the adapter notified.
        fragment.buildSectionIndex();
        fragment.buildLetterBar();

        super.onPostExecute(aResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return sortCards(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        finishSort(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
