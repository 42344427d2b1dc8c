/*
 * Animation listener that DragGrid uses for its item-swap animations. It keeps dragging disabled
 * while an animation runs. When the animation matching the grid's lastAnimationInfo ends, it swaps
 * the start and drop items in the adapter and makes the drop position the new start and drag
 * position.
 */
package com.brarodex.app.jttxl.widget;

import android.view.animation.Animation;

import com.brarodex.a.jttxl.adapter.DragAdapter;

class DragGridAnimationListener implements Animation.AnimationListener {
    final DragGrid grid;

    DragGridAnimationListener(DragGrid dragGrid) {
        grid = dragGrid;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Ending animations whose toString() differs from lastAnimationInfo leave dragging
        // disabled and swap nothing.
        if (animation.toString().equalsIgnoreCase(grid.lastAnimationInfo)) {
            DragAdapter mDragAdapter = (DragAdapter) grid.getAdapter();
            mDragAdapter.exchange(grid.startPosition,grid.dropPosition);

            grid.startPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.dragDisabled = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        grid.dragDisabled = true;
    }
}
