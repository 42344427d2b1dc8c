/*
 * Recounts the cards of every group in the background. The empty groupId stands for all cards and
 * is loaded with loadCrmCards; any other id is loaded with loadCardsByGroupId. Each GroupItem2
 * gets its count as a string, and the all-cards list also becomes activity.cardList. When the task
 * finishes, message 2 makes the handler refresh the adapter. The raw AsyncTask casts its varargs
 * to String[], so execute must be given a String[].
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class CardHolderLoadTask extends AsyncTask {
    final CardHolderActivity activity;

    CardHolderLoadTask(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    protected String loadCardHolders(final String... params) {
        // With null or no groups, nothing is counted, but the refresh message is still sent.
        if ((activity.groups != null) && (activity.groups.size() > 0)) {
            Iterator it = activity.groups.iterator();
            while (it.hasNext()) {
                GroupItem2 groupItem = (GroupItem2) it.next();
                
                ArrayList<HashMap<String, String>> cards;
                if ("".equals(groupItem.groupId)) {
                    cards = CrmCardCache.loadCrmCards(activity.activity);
                } else {
                    cards = CrmCardCache.loadCardsByGroupId
                    (activity.activity, groupItem.groupId);
                }

                // cardList is set only from the "all cards" entry. Empty groups leave it untouched.
                if (cards.size() > 0) {
                    if ("".equals(groupItem.groupId)) {
                        activity.cardList = cards;
                    }
                    groupItem.cardCount = String.valueOf(cards.size());
                } else
                    groupItem.cardCount = "0";
            }
        }

        return "";
    }

    protected void onCardHoldersLoaded(final String result) {
        activity.handler.sendEmptyMessage(2);
        super.onPostExecute(result);
    }

    /**
     * Reached only when publishProgress receives an Integer[], which the cast in onProgressUpdate
     * requires.
     */
    protected void reportProgress(final Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(final Object... something) {
        return loadCardHolders((String[]) something);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object object) {
        onCardHoldersLoaded((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final Object... something) {
        reportProgress((Integer[]) something);
    }
}
