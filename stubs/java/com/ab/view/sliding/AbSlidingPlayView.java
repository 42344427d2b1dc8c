/*
 * Stand-in for andbase's com.ab.view.sliding.AbSlidingPlayView (obfuscated jar): a carousel that
 * pages through the views added to it, with a row of position dots, and can play on its own.
 */
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends FrameLayout {

	private static final long PLAY_DELAY = 5000;

	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final LinearLayout dots;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable next = new Runnable() {
		public void run() {
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
			}
			handler.postDelayed(this, PLAY_DELAY);
		}
	};
	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			int index = pages.indexOf(object);
			return index < 0 ? POSITION_NONE : index;
		}
	};

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
		super.addView(pager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		int pad = dp(6);
		dots.setPadding(pad, pad, pad, pad);
		super.addView(dots, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/** Places the position dots at the bottom with the given horizontal gravity (e.g. Gravity.RIGHT). */
	public void a(int gravity) {
		((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
		dots.requestLayout();
	}

	/** Adds a page to the carousel. */
	@Override
	public void addView(View page) {
		pages.add(page);
		View dot = new View(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
		params.leftMargin = dp(4);
		dots.addView(dot, params);
		adapter.notifyDataSetChanged();
		markDot(pager.getCurrentItem());
	}

	/** Removes every page. */
	@Override
	public void removeAllViews() {
		pages.clear();
		dots.removeAllViews();
		adapter.notifyDataSetChanged();
	}

	/** Starts playing: the next page comes every few seconds. */
	public void c() {
		handler.removeCallbacks(next);
		handler.postDelayed(next, PLAY_DELAY);
	}

	/** Stops playing. */
	public void d() {
		handler.removeCallbacks(next);
	}

	private void markDot(int position) {
		for (int k = 0; k < dots.getChildCount(); k++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(k == position ? Color.WHITE : Color.GRAY);
			dots.getChildAt(k).setBackgroundDrawable(shape);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
