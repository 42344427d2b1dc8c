/*
 * Lets the user pick and order quick-function modules between a selected grid (models loaded with
 * "1") and a waiting grid ("0"). Tapping an item adds it to the end of the other adapter, then
 * animates a snapshot of it across a full-window overlay for 300 ms. While animating is true, taps
 * are ignored. Both lists are written back through QuickModelHelper in saveChannelOrder, which
 * runs on back press.
 */
package com.brarodex.app.jttxl.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.a.jttxl.adapter.DragAdapter;
import com.brarodex.a.jttxl.adapter.ItemAdapter;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.QuickModelHelper;
import com.brarodex.app.jttxl.model.ChannelItem;
import com.brarodex.app.jttxl.widget.DragGrid;
import com.brarodex.app.jttxl.widget.WaitChoiceGridView;

import java.util.ArrayList;

public class SetFunModelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	DragGrid selectedGrid;
	WaitChoiceGridView waitingGrid;
	DragAdapter selectedAdapter;
	ItemAdapter waitingAdapter;
	private Button confirmButton;
	/**
	 * Replaced in initData by the lists from QuickModelHelper; the adapters are built on those
	 * lists.
	 */
	private ArrayList<ChannelItem> waitingList = new ArrayList<ChannelItem>();
	private ArrayList<ChannelItem> selectedList = new ArrayList<ChannelItem>();
	// 标志动画是否在执行
	boolean animating = false;
	
	/**
	 * 添加view到指定的位置
	 * 
	 */
	private View addViewAtPosition(ViewGroup viewGroup, View view, int[] location) {
		// The overlay fills the window from its top-left corner, so these window coordinates
		// become margins; location (120, 340) gives leftMargin 120 and topMargin 340.
		int x = location[0];
		int y = location[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}
	
	/**
	 * 获取快照图片
	 * */
	private ImageView createViewSnapshot(View view){
		// Clearing the old cache first makes getDrawingCache render the view's current state.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		// The bitmap is taken while the cache is still enabled; disabling it afterwards releases
		// the cache.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	/**
	 * 创建动画层
	 */
	private ViewGroup createOverlayLayer() {
		// The layer is added to the decor view so the moving snapshot can cross the bounds of both
		// grids.
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		LinearLayout overLayer = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		overLayer.setLayoutParams(param);
		decorView.addView(overLayer);
		return overLayer;
	}
	
	/**
	 * 生成移动动画并启动动画
	 * 
	 * @param view 要移动的View
	 * @param from 起始位置
	 * @param to 结束位置
	 * @param item 要添加或移除的模块
	 * @param gridView 要移除或添加的GridView 
	 */
	final void animateItemMove(View view, int[] from, int[] to, final ChannelItem item, final GridView gridView) {
		// The view is placed at its own window position before the move starts.
		final int[] location = new int[2];
		view.getLocationInWindow(location);
		final ViewGroup viewGroup = createOverlayLayer();
		final View moveView = addViewAtPosition(viewGroup, view, location);
		
		int targetX = to[0];
		int targetY = to[1];
		int x = from[0];
		int y = from[1];
		
		// TranslateAnimation takes fromX, toX, fromY, toY as offsets from where moveView was
		// placed, hence the interleaved order.
		TranslateAnimation translateAnimation = new TranslateAnimation(x, targetX, y, targetY);
		translateAnimation.setDuration(300L);
		
		AnimationSet animationSet = new AnimationSet(true);
		// With fillAfter false the view does not stay at the end offset; DragAnimationListener
		// gets the overlay, moved view and target grid.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		
		moveView.startAnimation(animationSet);
		animationSet.setAnimationListener(new DragAnimationListener(this, viewGroup, moveView, gridView));
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initViews() {
		confirmButton = (Button) findViewById(R.id.mod_confirm_btn);
		confirmButton.setOnClickListener( new SetFunModelConfirmClickListener(this) );
		selectedGrid = (DragGrid) findViewById(R.id.dragGrid);
		waitingGrid = (WaitChoiceGridView) findViewById(R.id.otherGridView);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		// "1" loads the selected modules and "0" the waiting ones; saveChannelOrder writes them
		// back with the matching 1 and 0.
		selectedList = QuickModelHelper.getQuickModels(context, "1");
		
		waitingList = QuickModelHelper.getQuickModels(context, "0");
		
		selectedAdapter = new DragAdapter(this, selectedList);
		selectedGrid.setAdapter(selectedAdapter);
		
		waitingAdapter = new ItemAdapter(this, waitingList);
		waitingGrid.setAdapter(waitingAdapter);
		waitingGrid.setOnItemClickListener(this);
		selectedGrid.setOnItemClickListener(this);
	}

	final void saveChannelOrder() {
		// 保存修改后的落到磁盘中
		QuickModelHelper.updateModelOrder(context, selectedAdapter.getItems(), 1);
		// Each adapter's current items are saved, so additions and moves made in this session
		// persist.
		QuickModelHelper.updateModelOrder(context, waitingAdapter.getItems(), 0);
	}

	@Override
	public void onBackPressed() {
		// Saves before super, which finishes the activity.
		saveChannelOrder();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_models);
		initViews();
		initData();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		//如果点击的时候，之前动画还没结束，那么就让点击事件无效
		if (animating)
			return;
		final ImageView moveItemView;
		// One handler serves both grids; the parent id tells which direction the item moves.
		switch (parent.getId()) {
		case R.id.dragGrid:
			moveItemView = createViewSnapshot(view);
			if (moveItemView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.itemChannelLabel);
				ImageView newImageView = (ImageView) view.findViewById(R.id.itemDeleteIcon);
				final int[] itemLocation = new int[2];//存储被点击的item的坐标
				newTextView.getLocationInWindow(itemLocation );
				DragAdapter saveItem = (DragAdapter) parent.getAdapter();
				// The label's window position is taken before the grid changes, as the animation's
				// starting point.
				final ChannelItem channelItem = saveItem.getItemAt(position);
				
				// The item is appended to the other grid immediately; after 50 ms the runnable
				// gets the snapshot, start location, item and position.
				waitingAdapter.setLastVisible(false);
				//添加到最后一个
				waitingAdapter.addItem(channelItem);
				new Handler().postDelayed(new SetFunModelFirstItemRunnable(this, moveItemView, itemLocation, channelItem, position) , 50L);
			}
			break;
		case R.id.otherGridView:
			moveItemView = createViewSnapshot(view);
			if (moveItemView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.itemChannelLabel);
				ImageView newImageView = (ImageView) view.findViewById(R.id.itemDeleteIcon);
				final int[] itemLocation = new int[2];//存储被点击的item的坐标
				newTextView.getLocationInWindow(itemLocation);
				final ItemAdapter otherAdapter = (ItemAdapter) parent.getAdapter();
				final ChannelItem channelItem = otherAdapter.getItemAt(position);
				
				selectedAdapter.setLastVisible(false);
				//添加到最后一个
				selectedAdapter.addItem(channelItem);
				// Mirror of the case above: the item moves from the waiting grid to the end of the
				// selected grid.
				new Handler().postDelayed(new SetFunModelLastItemRunnable(this, moveItemView, itemLocation, channelItem, position), 50L);
				
			}
			break;
		default:
			break;
		}
	}
}
