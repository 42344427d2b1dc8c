/*
 * Loads the cards of the selected group into activity.filteredCards on a worker thread. All cards
 * are loaded when no group or the empty-id group is selected. On the UI thread it shows the cards,
 * clears the search box, and runs once more if loads were requested meanwhile, as tracked in
 * activity.loadCount. It also sets a hint with the group name and card count. The letter indicator
 * is shown only when the all-cards view is empty.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.common.CrmCardCache;

public class LoadCardsTask2 extends AsyncTask
{
  final SelectByCrmCardActivity activity;

  public LoadCardsTask2(SelectByCrmCardActivity activity)
  {
    this.activity = activity;
  }

  protected String loadCards(String[] params) {
    if ((this.activity.selectedGroup == null) || ("".equals(this.activity.selectedGroup.id))) {
      this.activity.filteredCards = CrmCardCache.loadCrmCards(this.activity.context);
    } else {
      this.activity.filteredCards = CrmCardCache.loadCardsOfGroup(this.activity.context, this.activity.selectedGroup.id);
    }

    return "";
  }

  protected void onCardsLoaded(String result) {
    this.activity.cardList = this.activity.filteredCards;

    this.activity.cardAdapter.notifyDataSetChanged();
    this.activity.searchEditText.setText("");

    // another load was requested while this one ran: run once more
    if (this.activity.loadCount > 1) {
      // Reset to 1 rather than 0 because the rerun now counts as the running load; any number of
      // queued requests collapse into one rerun.
      this.activity.loadCount = 1;

      LoadCardsTask2 ltask = new LoadCardsTask2(this.activity);
      ltask.execute(new String[] { "" });
    } else {
      this.activity.loadCount = 0;
    }

    if (this.activity.selectedGroup != null) {
      String groupName = this.activity.selectedGroup.name;
      // Text after three spaces is dropped, so "Sales   x" becomes "Sales"; a match at index 0
      // leaves the name whole.
      int index = groupName.indexOf("   ");
      if (index > 0) {
        groupName = groupName.substring(0, index);
      }
      else {
        groupName = groupName.substring(0, groupName.length());
      }

      // Names longer than eight characters are cut, so "ABCDEFGHIJ" becomes "ABCDEFGH...".
      if (groupName.length() > 8) {
        groupName = groupName.substring(0, 8) + "...";
      }

      this.activity.searchEditText.setHint(groupName + " - " + this.activity.cardList.size() + " 张名片");
    }

    boolean isAllGroup = false;

    if ((this.activity.cardList == null) || (this.activity.cardList.size() == 0)) {
      if ((this.activity.selectedGroup == null) || ("".equals(this.activity.selectedGroup.id))) {
        isAllGroup = true;
      }
    }

    if (isAllGroup)
      this.activity.letterIndicator.setVisibility(View.VISIBLE);
    else {
      this.activity.letterIndicator.setVisibility(View.GONE);
    }

    super.onPostExecute(result);
  }

  protected Object doInBackground(Object[] params)
  {
    return loadCards((String[])params);
  }

  protected void onCancelled() {
    super.onCancelled();
  }

  protected void onPostExecute(Object result) {
    onCardsLoaded((String)result);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
