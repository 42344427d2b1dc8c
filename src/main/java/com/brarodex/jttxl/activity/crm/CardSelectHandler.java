/*
 * Turns message codes from the card picker into work on the main thread. Code 1 refreshes the
 * groups, starts or queues a card load, then falls into code 7, which recounts the groups. Code 8
 * refilters the group list, and code 9 reloads the groups.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

class CardSelectHandler extends Handler
{
  final SelectByCrmCardActivity activity;

  CardSelectHandler(SelectByCrmCardActivity selectByCrmCardActivity)
  {
    this.activity = selectByCrmCardActivity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      this.activity.refreshGroups();

      // A loadCount of zero means no load is running; otherwise the raised count makes
      // LoadCardsTask2 run once more when it finishes.
      if (this.activity.loadCount == 0) {
        this.activity.loadCount = 1;
        LoadCardsTask2 ltask = new LoadCardsTask2(this.activity);
        ltask.execute(new String[] { "" });
      } else {
        this.activity.loadCount = this.activity.loadCount + 1;
      }
      // falls through: the group counts are refreshed as well
    case 7:
      GroupCountTask ctask = new GroupCountTask(this.activity);
      ctask.execute(new String[] { "" });
      break;
    case 8:
      this.activity.filteredGroups = this.activity.filterGroups(this.activity.allGroups);
      this.activity.groupAdapter.notifyDataSetChanged();
      break;
    case 9:
      LoadGroupsTask ltask = new LoadGroupsTask(this.activity);
      ltask.execute(new String[] { "" });
      break;
    default:
      break;
    }
  }
}
