/*
 * Closes the hosting activity when the back button is tapped, through the fragment's activity
 * field.
 */
package com.brarodex.a.jttxl.activity.find;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	
	final FindFragment fragment;
	
  BackClickListener(FindFragment searchFragment) {this.fragment = searchFragment;}

  @Override
  public void onClick(View v)
  {
    this.fragment.activity.finish();
  }
}
