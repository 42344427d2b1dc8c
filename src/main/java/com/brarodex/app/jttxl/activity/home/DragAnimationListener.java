/*
 * Listens to the animation that moves an item between the two grids of SetFunModelActivity and
 * keeps the activity's shared state in step with it. The start sets the activity's animating flag.
 * The end removes the moving view from its container, updates both adapters and clears the flag,
 * so animating is true only while the move runs.
 */
package com.brarodex.app.jttxl.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.brarodex.app.jttxl.widget.DragGrid;

/**     
 * 
 * @ClassName: DragAnimationListener 
 * @Description: 模块移动动画监听器  
 *
 */
class DragAnimationListener implements Animation.AnimationListener {
	private final ViewGroup group;
	private final View view;
	private final GridView gridView;
	final SetFunModelActivity activity;
	
	DragAnimationListener(SetFunModelActivity activity,ViewGroup group,View view,GridView gridView){
		this.activity=activity;
		this.group=group;
		this.view=view;
		this.gridView=gridView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		group.removeView(view);
		// The DragGrid branch shows the waiting adapter's last item and drops the selected one
		// from the selected adapter; any other grid gets the mirror image.
		if(gridView instanceof DragGrid){
			activity.waitingAdapter.setLastVisible(true);
			activity.waitingAdapter.notifyDataSetChanged();
			activity.selectedAdapter.removeSelected();
		}
		else{
			activity.selectedAdapter.setLastVisible(true);
			activity.selectedAdapter.notifyDataSetChanged();
			activity.waitingAdapter.removeSelected();
		}
		activity.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}
}
