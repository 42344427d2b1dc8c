/*
 * Runs a four-page guide. onCreate builds one ImageView per guideImages entry, hands them to the
 * pager adapter and wires up the page dots. Page changes from swipes or dot taps go through
 * setCurrentDot, which keeps exactly one dot disabled to mark the current page. currentPage is the
 * state shared by onPageSelected, onClick and setCurrentDot, and initDots sets it to 0 to match
 * the pager's first page. The enter area shows only on the last page, and an OutOfMemoryError
 * while building the pages ends the activity.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导页面
 */
public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * 引导图片资源
	 */
	private static final int[] guideImages = { R.drawable.template1,
			R.drawable.template2, R.drawable.template3, R.drawable.template4 };

	/**
	 * 底部小点图片
	 */
	private ImageView[] dots;

	/**
	 * 记录当前选中位置
	 */
	private int currentPage;

	/**
	 * 每页显示的view对象,每一页滑动页面。
	 */
	private List<View> pages;

	/**
	 * 定义一个ViewPager用于滑动指定位置及根据当前显示页面来显示对应的指示灯分页器
	 */
	private ViewPager viewPager;

	/**
	 * 开始按钮
	 */
	private Button enterButton;

	/**
	 * 开始按钮 区域
	 */
	private LinearLayout startLayout;
	/**
	 * viewPager 适配器
	 */
	private GuideActivity$ViewPagerAdapter pagerAdapter;

	/**
	 * 设置当前页位置
	 * 
	 * @param page
	 */
	private void setCurrentPage(int page) {
		// Out-of-range indexes are ignored rather than passed to the pager.
		if (page >= 0 && page < guideImages.length) {
			viewPager.setCurrentItem(page);
		}
	}

	/**
	 * 设置当前图标显示，其他图标暗淡
	 * 
	 * @param page
	 */
	private void setCurrentDot(int page) {
		// The currentPage check stops the swap when the page has not changed. It also absorbs
		// whichever of the two calls comes second when a dot tap triggers both setCurrentPage and
		// setCurrentDot.
		if (page < 0 || page > guideImages.length - 1 || currentPage == page) {
			return;
		}

		// Swapping dots: going from page 0 to page 2 disables dots[2], re-enables dots[0] and sets
		// currentPage to 2.
		dots[page].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = page;
	}

	/**
	 * 初始化小点图标
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.dot);
		dots = new ImageView[guideImages.length];
		// 循环取得小点图片
		for (int i = 0; i < guideImages.length; i++) {
			// The dot layout must have at least as many children as guideImages has entries, in
			// page order, because child i becomes dot i. A missing child gives null, and the next
			// line then throws.
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为亮
			dots[i].setOnClickListener(this);
			// The tag stores the page index that onClick reads back.
			dots[i].setTag(Integer.valueOf(i));
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);// 当前页设为暗
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 3 is the last index of the four guideImages, so the enter area appears only on the final
		// page and hides again on swiping back.
		if (position == 3) {
			startLayout.setVisibility(View.VISIBLE);
		} else {
			startLayout.setVisibility(View.GONE);
		}
		setCurrentDot(position);
	}

	@Override
	public void onClick(View v) {
		// Only the dots register this listener, so the tag is always the Integer set in initDots.
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentDot(position);
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.guide_step_layout);
		// Devices that DisplayUtils reports as "IMS" are locked to landscape.
		if("IMS".equals(DisplayUtils.getDeviceType(this))){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		this.startLayout = (LinearLayout) findViewById(R.id.layout_btn_enter);
		this.enterButton = (Button)findViewById(R.id.btn_enter);
		this.enterButton.setBackgroundResource(R.drawable.btn_enter_tran);
		this.enterButton.setOnClickListener(new GuideNextClickListener(this));
		new GuideUpdateTask(this).execute("");
		// Building four full images may exhaust memory. The catch logs the error and closes the
		// guide instead of letting it crash.
		try {
			pages = new ArrayList<View>();
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 将引导图片加入到ViewPager中
			for (int i = 0; i < guideImages.length; i++) {
				ImageView view = new ImageView(this);
				view.setLayoutParams(params);
				view.setImageResource(guideImages[i]);
				pages.add(view);
			}
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			pagerAdapter = new GuideActivity$ViewPagerAdapter(this, pages);
			viewPager.setAdapter(pagerAdapter);
			// Registering this listener routes swipes into onPageSelected, and from there into the
			// dots and the enter area.
			viewPager.setOnPageChangeListener(this);
			initDots();
		} catch (OutOfMemoryError e) {
			Log.i("GuideActivity", "更新引导页加载异常", e);
			finish();
		}
	}

}
