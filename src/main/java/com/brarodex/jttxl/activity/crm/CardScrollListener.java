/*
 * Drives the letter hint overlay of the card holder list. While the list scrolls, the hint shows
 * the first letter of the top visible card's full-pinyin field. When scrolling stops, the hint is
 * hidden and the section adapter is refreshed.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class CardScrollListener
  implements AbsListView.OnScrollListener
{
  final CardHolderActivity activity;

  CardScrollListener(CardHolderActivity activity)
  {
    this.activity = activity;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Nothing is read from an empty adapter; a null item or missing pinyin leaves the previous
    // letter on screen.
    if (this.activity.sectionAdapter.getCount() > 0) {
      HashMap temp = (HashMap)this.activity.sectionAdapter.getItem(firstVisibleItem);
      // Only the first character is shown, upper-cased, so "zhang" shows "Z".
      if ((temp != null) && (temp.get("crm_card_name_PY_Q") != null) && (((String)temp.get("crm_card_name_PY_Q")).length() > 0))
        this.activity.letterHint.setText(((String)temp.get("crm_card_name_PY_Q")).substring(0, 1).toUpperCase());
    }
  }

  public void onScrollStateChanged(AbsListView absListView, int scrollState)
  {
    if (this.activity.sideBarVisible) {
      if (scrollState == 0) {
        this.activity.letterHint.setVisibility(View.INVISIBLE);
        this.activity.sectionAdapter.notifyDataSetChanged();
      } else if (scrollState == 2) {
        this.activity.letterHint.setVisibility(View.VISIBLE);
      } else if (scrollState == 1) {
        this.activity.letterHint.setVisibility(View.VISIBLE);
      }
    }
    else {
      this.activity.letterHint.setVisibility(View.INVISIBLE);
    }

    // This runs whatever the side bar state is, so reaching state 0 (idle) always hides the hint
    // and refreshes the adapter, even when the branch above already did.
    if (scrollState == 0) {
      this.activity.letterHint.setVisibility(View.INVISIBLE);
      this.activity.sectionAdapter.notifyDataSetChanged();
    }
  }
}
