/*
 * Rebuilds activity.allGroups from activity.loadGroupList on a worker thread. An all-cards group
 * with an empty id is put at the front, counted from activity.selectedCards. When done, it sends
 * code 7 to recount and code 8 to refilter the groups.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import java.util.ArrayList;

public class LoadGroupsTask extends AsyncTask
{
  final SelectByCrmCardActivity activity;

  public LoadGroupsTask(SelectByCrmCardActivity activity)
  {
    this.activity = activity;
  }

  protected String loadGroupsWithAll(String[] params) {
    this.activity.allGroups = this.activity.loadGroupList("", null);
    // A null result becomes an empty list, so the insert at index 0 below works.
    if (this.activity.allGroups == null) {
      this.activity.allGroups = new ArrayList();
    }

    ArrayList groups = new ArrayList();
    GroupItem all = new GroupItem(this.activity);
    all.id = "";
    all.name = "全部";

    // selectedCards is null before GroupCountTask first fills it; the count then reads "0" until
    // the next recount.
    if (this.activity.selectedCards != null)
      all.count = ("" + this.activity.selectedCards.size());
    else {
      all.count = "0";
    }

    this.activity.allGroups.add(0, all);
    return "";
  }

  protected void onGroupsLoaded(String result) {
    this.activity.refreshHandler.sendEmptyMessage(7);
    this.activity.refreshHandler.sendEmptyMessage(8);

    super.onPostExecute(result);
  }

  protected Object doInBackground(Object[] params)
  {
    return loadGroupsWithAll((String[])params);
  }

  protected void onCancelled() {
    super.onCancelled();
  }

  protected void onPostExecute(Object result) {
    onGroupsLoaded((String)result);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
