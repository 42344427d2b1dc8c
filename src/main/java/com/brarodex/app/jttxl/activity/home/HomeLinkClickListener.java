/*
 * Opens the captured URL with an ACTION_VIEW intent started from HomePageFragment, so the system
 * picks an app to show it.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HomeLinkClickListener implements View.OnClickListener{
    final HomePageFragment fragment;
    private final String url;
	HomeLinkClickListener(HomePageFragment fragment,String url){
        this.fragment = fragment;
	    this.url = url;
	}
	@Override
	public void onClick(View v) {
	    Uri uri = Uri.parse(url); 
	    Intent it = new Intent(Intent.ACTION_VIEW, uri); 
	    this.fragment.startActivity(it);
	}
}
