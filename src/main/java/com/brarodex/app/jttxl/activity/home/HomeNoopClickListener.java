/*
 * Click handler with an empty onClick body, so views it is attached to take taps without any
 * action.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    HomeNoopClickListener(HomePageFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
    }
}
