/*
 * Fills in the card count of every group in activity.allGroups by loading its cards from
 * CrmCardCache on a worker thread. When done, it sends code 8 so the handler refilters and redraws
 * the groups. The untyped AsyncTask overrides forward to the typed helpers.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;

class GroupCountTask extends AsyncTask
{
  final SelectByCrmCardActivity activity;

  GroupCountTask(SelectByCrmCardActivity selectByCrmCardActivity)
  {
    this.activity = selectByCrmCardActivity;
  }

  protected String countGroups(String[] params) {
    if ((this.activity.allGroups != null) && (this.activity.allGroups.size() > 0)) {
      for (GroupItem group : this.activity.allGroups) {
        ArrayList cards = null;
        // The empty id stands for all cards; that list is also kept as activity.selectedCards,
        // which LoadGroupsTask uses for the all-cards count.
        if ("".equals(group.id)) {
          cards = CrmCardCache.loadCrmCards(this.activity.context);
        } else {
          cards = CrmCardCache.loadCardsOfGroup(this.activity.context, group.id);
        }

        // Counts are stored as strings, e.g. 12 cards give "12" and none give "0"; they are
        // written from the worker thread into the items the adapter reads.
        if (cards.size() > 0) {
          if ("".equals(group.id)) {
            this.activity.selectedCards = cards;
          }
          group.count = String.valueOf(cards.size());
        } else {
          group.count = "0";
        }
      }
    }

    return "";
  }

  protected void finishCounting(String result) {
    this.activity.refreshHandler.sendEmptyMessage(8);
    super.onPostExecute(result);
  }

  protected void publishCountProgress(Integer[] progress) {
    super.onProgressUpdate(progress);
  }

  protected Object doInBackground(Object[] params)
  {
    return countGroups((String[])params);
  }

  protected void onCancelled() {
    super.onCancelled();
  }

  protected void onPostExecute(Object result)
  {
    finishCounting((String)result);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void onProgressUpdate(Object[] values) {
    publishCountProgress((Integer[])values);
  }
}
