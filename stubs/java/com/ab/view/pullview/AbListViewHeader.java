/*
 * Stand-in for andbase's pull-to-refresh list header (com.ab.view.pullview, obfuscated jar): a row
 * with a progress spinner and a text whose shown height follows the pull.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	final int fullHeight;
	private final LinearLayout content;
	private final ProgressBar progress;
	private final TextView text;

	AbListViewHeader(Context context) {
		super(context);
		fullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		text = new TextView(context);
		content.addView(progress, new LayoutParams(fullHeight / 2, fullHeight / 2));
		content.addView(text);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setState(0);
	}

	/** Sets the drawable of the refresh progress. */
	public void a(Drawable drawable) {
		progress.setIndeterminateDrawable(drawable);
	}

	int getVisibleHeight() {
		return content.getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		content.getLayoutParams().height = Math.max(0, height);
		content.requestLayout();
	}

	/** 0 pulling, 1 release to refresh, 2 refreshing. */
	void setState(int state) {
		progress.setVisibility(state == 2 ? VISIBLE : GONE);
		text.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新" : "正在刷新...");
	}
}
