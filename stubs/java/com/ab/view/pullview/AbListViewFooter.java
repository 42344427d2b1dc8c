/*
 * Stand-in for andbase's pull-to-refresh list footer (com.ab.view.pullview, obfuscated jar): a row
 * that offers, shows or ends the loading of more rows.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewFooter extends LinearLayout {

	static final int MORE = 0, LOADING = 1, NO_MORE = 2;

	int state;
	private final LinearLayout content;
	private final ProgressBar progress;
	private final TextView text;

	AbListViewFooter(Context context) {
		super(context);
		int size = (int) (30 * context.getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setMinimumHeight(size * 2);
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		text = new TextView(context);
		content.addView(progress, new LayoutParams(size, size));
		content.addView(text);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(MORE);
	}

	/** Sets the drawable of the loading progress. */
	public void a(Drawable drawable) {
		progress.setIndeterminateDrawable(drawable);
	}

	void setShown(boolean shown) {
		content.setVisibility(shown ? VISIBLE : GONE);
	}

	void setState(int state) {
		this.state = state;
		progress.setVisibility(state == LOADING ? VISIBLE : GONE);
		text.setText(state == MORE ? "加载更多" : state == LOADING ? "正在加载..." : "没有更多了");
	}

	/** Ends loading with the given text in place of "没有更多了". */
	void setNoMoreText(String message) {
		setState(NO_MORE);
		text.setText(message);
	}
}
