package com.brarodex.a.jttxl.activity.find;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	
	final FindFragment fragment;
	
  BackClickListener(FindFragment paramFindFragment) {this.fragment = paramFindFragment;}

  @Override
  public void onClick(View paramView)
  {
    // Back finishes the whole hosting activity, not just this fragment.
    this.fragment.activity.finish();
  }
}
