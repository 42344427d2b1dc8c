/*
 * Reloads the visible card list. In the background it loads all cards when selectedKey is empty,
 * otherwise the cards of that group, and sorts them by pinyin with CardNameComparator. Back on the
 * UI thread it swaps the result into contactList, clears the search box and updates its hint and
 * the empty view. It then rebuilds the section index and the letter bar. It also settles the
 * reload counter that CardHolderHandler2 raises on message 1.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.Collections;

public class CardListLoadTask extends AsyncTask {
    final CardHolderActivity activity;

    public CardListLoadTask(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    protected String loadCards(final String... params) {
        if ("".equals(activity.selectedKey)) {
            activity.scanList = CrmCardCache.loadCrmCards(activity.context);
        } else {
            activity.scanList = CrmCardCache.loadCardsByGroupId
                    (activity.context, activity.selectedKey);
        }

        // Sorting runs off the UI thread; scanList reaches contactList only in onCardsLoaded.
        Collections.sort(activity.scanList, new CardNameComparator(activity));
        return "";
    }

    protected void onCardsLoaded(final String result) {
        activity.contactList = activity.scanList;
        activity.sectionAdapter.notifyDataSetChanged();
        activity.searchText.setText("");
        // a reload requested while this one ran: run exactly one more
        if (activity.lastVisible > 1) {
            activity.lastVisible = 1;
            new CardListLoadTask(activity).execute(new String[]{""});
        } else {
            activity.lastVisible = 0;
        }

        if (activity.selectedGroup != null) {
            String groupName = activity.selectedGroup.groupName;
            // The hint uses the group name up to its first triple space, and a name that starts
            // with one is kept whole. The result is cut to 8 characters plus "...", so "Wholesale
            // Partners   30" becomes "Wholesal...", followed by the card count.
            int pos = groupName.indexOf("   ");
            String shortName;
            if (pos > 0) {
                shortName = groupName.substring(0, pos);
            } else {
                shortName = groupName.substring(0, groupName.length());
            }

            if (shortName.length() > 8) {
                shortName = shortName.substring(0, 8) + "...";
            }

            activity.searchText.setHint(shortName + " - " + activity.contactList.size() +
                    " 张名片");
        }

        // The empty layout appears only for an empty list when no group is selected or the
        // all-cards group is selected.
        if (((activity.contactList == null) || (activity.contactList.size() == 0))) {
            if ((activity.selectedGroup == null) || "".equals(activity.selectedGroup.groupId)) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
        }

        activity.sideBarVisible = true;
        activity.buildSectionIndex();
        activity.buildLetterBar();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(final Object... something) {
        return loadCards((String[]) something);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object object) {
        onCardsLoaded((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
