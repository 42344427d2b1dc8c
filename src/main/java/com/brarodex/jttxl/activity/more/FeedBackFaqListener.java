/*
 * Opens the FAQ page when clicked, handing the address to whichever app handles ACTION_VIEW for
 * it.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.app.jttxl.common.image.Endpoints;

class FeedBackFaqListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackFaqListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// No separator is added, so "client_pages/faq.jsp" is appended to the host exactly as
		// Endpoints.getSecureHost returns it.
		Uri uri = Uri.parse(new StringBuilder(String.valueOf(Endpoints.getSecureHost())).append("client_pages/faq.jsp").toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);

	}
}
