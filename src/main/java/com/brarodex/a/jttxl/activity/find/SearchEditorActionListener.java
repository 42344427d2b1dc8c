/*
 * Registered on the search box but returns false for every editor action, so the keyboard's
 * default handling goes on unchanged.
 */
package com.brarodex.a.jttxl.activity.find;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final FindFragment fragment;
  SearchEditorActionListener(FindFragment searchFragment) { this.fragment = searchFragment; }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    return false;
  }
}
