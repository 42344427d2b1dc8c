/*
 * Pull-to-refresh wrapper whose content is a PullToRefreshInnerListView with the id
 * android.R.id.list. Each constructor turns pullEnabled off, so touches still reach the list while
 * a refresh runs.
 */
package com.brarodex.app.jttxl.widget;

import com.brarodex.a.jttxl.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {
	public PullToRefreshListView(final Context context) {
		super(context);
		setPullEnabled(false);
	}

	public PullToRefreshListView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		setPullEnabled(false);
	}

	public PullToRefreshListView(final Context context, final int mode) {
		super(context, mode);
		setPullEnabled(false);
	}

	@Override
	protected View createContentView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor, before any code in this class's constructors, so it
		// must not depend on state those constructors set.
		return init(context, attrs);
	}

	protected final ListView init(Context context, AttributeSet attrs) {
		final ListView listView = new PullToRefreshInnerListView(this, context,
				attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((PullToRefreshInnerListView) getContentView())
				.getContextMenuInfo();
	}
}
