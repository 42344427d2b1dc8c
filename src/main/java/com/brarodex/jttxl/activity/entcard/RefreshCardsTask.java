/*
 * Loads the cards for the fragment's selected group into filteredMaps off the UI thread; then, on
 * the UI thread, it shows them unfiltered in the contact list and rebuilds the letter index. The
 * cache call depends on the group's zuId: no group or an empty zuId loads every enterprise card,
 * "-1" loads unregistered users, and any other id loads the cards for the ids from
 * collectGroupIds. The fragment's retryCount, raised by GroupTxlHandler, folds selections made
 * during a run into one more run.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.EntCardCache;

/** Loads the card list for the selected group and updates the filtered contacts used by the search step. */
public class RefreshCardsTask extends AsyncTask {
    private final GroupTxlFragment fragment;
    
    public RefreshCardsTask(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadCards(String... params) {
        // indexReady is true for all cards and for unregistered users, and false for any specific
        // group.
        if (fragment.selectedGroup != null && !"".equals(fragment.selectedGroup.zuId)) {
            if ((fragment.selectedGroup != null) && ("-1".equals(fragment.selectedGroup.zuId))) {
                fragment.filteredMaps = EntCardCache.loadUnregisteredUsers(fragment.context, fragment.entId);
                fragment.indexReady = true;
            } else {
                fragment.filteredMaps = EntCardCache.loadCardsInGroups(fragment.context, fragment.collectGroupIds(fragment.selectedGroup));
                fragment.indexReady = false;
            }
        } else {
            fragment.filteredMaps = EntCardCache.loadEntCards(fragment.context);
            fragment.indexReady = true;
        }
        return "";
    }

    protected void onCardsLoaded(String result) {
        fragment.contactMaps = fragment.filteredMaps;
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.searchEdit.setText("");
        // A retryCount above 1 means more selections came in during this run: it resets to 1 and
        // reloads once more for the latest selectedGroup.
        if (fragment.retryCount > 1) {
            fragment.retryCount = 1;
            new RefreshCardsTask(fragment).execute(new String[] { "" });
        } else {
            fragment.retryCount = 0;
        }
        if(fragment.selectedGroup!=null){
	        String groupName = fragment.selectedGroup.name;
          if (groupName.length() > 8) {
	            groupName = groupName.substring(0, 8) + "...";
          }
	        fragment.searchEdit.setHint(groupName + " - " + fragment.contactAdapter.getCount() + " 个成员");
        }

        // The overlay appears only when the all-cards view (or no group) has no cards; an empty
        // specific group shows just the empty list.
        if (((fragment.contactMaps == null) || (fragment.contactMaps.size() == 0)) && ((fragment.selectedGroup == null) || "".equals(fragment.selectedGroup.zuId))) {
            fragment.overlayLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.overlayLayout.setVisibility(View.GONE);
        }
        // Runs after contactMaps is assigned above, so the letter index and bar reflect the new
        // list.
        fragment.buildLetterIndex();
        fragment.updateLetterBar();
        super.onPostExecute(result);
    }

    protected void onCardsProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadCards((String[])params);
    }

    @Override
    protected void onCancelled() {
        // Cancelling hides the page fragment's progress bar and makes the root view visible again.
        fragment.pageFragment.progressBar.setVisibility(View.GONE);
        fragment.rootView.setVisibility(View.VISIBLE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        String cards = (String)result;
        onCardsLoaded(cards);
    }

    @Override
    protected void onPreExecute() {super.onPreExecute();}

    @Override
    protected void onProgressUpdate(Object... values) {
        onCardsProgress((Integer[])values);
    }
}
