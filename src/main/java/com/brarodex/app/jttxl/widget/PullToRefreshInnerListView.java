/*
 * ListView used as the content of PullToRefreshListView. Its setEmptyView passes the view to the
 * owner's measureChild, so ListView's own empty-view handling is reached only through
 * attachEmptyView.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

class PullToRefreshInnerListView extends ListView implements EmptyViewSetter {
    final PullToRefreshListView owner;

    public PullToRefreshInnerListView(PullToRefreshListView refreshlistview,
                                      Context context, AttributeSet attrs) {
        super(context, attrs);
        owner = refreshlistview;
    }

    @Override
    public void attachEmptyView(View view) {
        // Calls ListView's own setEmptyView and skips the override below.
        super.setEmptyView(view);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Widened to public so the wrapper can return this list's context-menu info.
        return super.getContextMenuInfo();
    }

    // The empty view is handled by the pull-to-refresh wrapper
    @Override
    public void setEmptyView(View view) {
        // Measures the empty view through the owner instead of attaching it to this list.
        owner.measureChild(view);
    }
}
