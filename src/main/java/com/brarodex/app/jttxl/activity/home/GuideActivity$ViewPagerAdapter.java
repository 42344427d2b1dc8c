/*
 * Pager adapter for the guide screen that serves a fixed list of views. Each page's key object is
 * the page view itself, so instantiateItem adds and returns the view, isViewFromObject compares by
 * identity, and destroyItem removes the view at the same position.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * viewPager 适配器
 */
public class GuideActivity$ViewPagerAdapter extends PagerAdapter {
	/**
	 * 定义View的集合，用来添充数据与viewPager中。
	 */
	private List<View> pages;

	/**
	 * 构造函数
	 */
	public GuideActivity$ViewPagerAdapter(GuideActivity guideactivity,
			List pages) {
		super();
		// The activity reference goes into the final field declared at the end of the class.
		activity = guideactivity;
		this.pages = pages;
	}

	/**
	 * 销毁对象
	 */
	@Override
	public void destroyItem(View v, int position, Object object) {
		((ViewPager) v).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View v, int position) {
		((ViewPager) v).addView(pages.get(position), 0);
		// Returning the view itself is what lets isViewFromObject match it by identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}

	/**
	 * 重新加载
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	final GuideActivity activity;
}
