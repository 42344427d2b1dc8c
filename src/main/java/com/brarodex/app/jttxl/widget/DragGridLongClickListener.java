/*
 * Starts a drag when a grid item is long-pressed. It records the pressed position and the item's
 * size, and snapshots the item into a bitmap that the grid shows as a floating drag image. It then
 * hides the real cell and keeps the parent from stealing the gesture.
 */
package com.brarodex.app.jttxl.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brarodex.a.jttxl.R;

class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    private final MotionEvent event;

    DragGridLongClickListener(DragGrid dragGrid, MotionEvent motionevent) {
        grid = dragGrid;
        event = motionevent;
    }



	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long id) {
		boolean bl = false;
		int tx = (int) event.getX();
		int ty = (int) event.getY();
		grid.startPosition = pos;
		grid.dragPosition = pos;
		ViewGroup ll = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
		LinearLayout linearlayout = (LinearLayout)ll.findViewById(R.id.item_background);
		linearlayout.setSelected(true);
		linearlayout.setEnabled(false);
		grid.itemHeight = ll.getHeight();
		grid.itemWidth = ll.getWidth();
		grid.lastPosition = grid.getCount();
		// Rounds the row count up: 10 items in 3 columns gives 10/3 = 3 with remainder 1, so
		// cursorY becomes 4.
		grid.cursorY = grid.lastPosition / grid.numColumns;
		grid.cursorX = grid.lastPosition % grid.numColumns;
		if (grid.cursorX != 0) {
			grid.cursorY = grid.cursorY + 1;   
		}
		if (grid.dragPosition != -1) {
			grid.pointOffsetX = grid.lastX - ll.getLeft(); 
			grid.pointOffsetY = grid.lastY - ll.getTop();
			// Raw minus local coordinates gives the screen offset of the view that got the event;
			// it is stored in firstVisibleIndex and scrollOffset as named.
			grid.firstVisibleIndex = (int) (event.getRawX() - tx); 
			grid.scrollOffset = (int) (event.getRawY() - ty);     
			grid.parentGroup = ll;
			// Clearing and re-enabling the cache makes the snapshot show the item as it looks now,
			// after it was marked selected.
			ll.destroyDrawingCache();
			ll.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(ll.getDrawingCache());
			grid.vibrator.vibrate(50);
			grid.showDragImage(bitmap,(int) event.getRawX(), (int) event.getRawY());  
			grid.cancelDrag();
			// The original cell is hidden, so only the floating image appears to move.
			ll.setVisibility(View.INVISIBLE);
			grid.dragDisabled = false;
			// Stops parents, such as a scrolling container, from intercepting the moves that
			// follow, so the grid keeps receiving the drag.
			grid.requestDisallowInterceptTouchEvent(true);
			bl = true;
		}
		return bl;
	}
}
