/*
 * Keeps SelectContactActivity's floating letter hint in step with its contact list while
 * scrolling. onScroll only changes the hint's text, taken from the first visible row.
 * onScrollStateChanged only changes its visibility, so the hint shows during touch or fling
 * scrolls and hides when the list stops or when showLetters is false.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

// ============================================================================
// ContactScrollListener.java - 联系人列表滚动监听器
//
// 处理联系人列表的滚动事件，在滚动时显示当前位置的字母提示。
// ============================================================================
class ContactScrollListener implements AbsListView.OnScrollListener {

    /** 引用外围类 SelectContactActivity */
    final SelectContactActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前活动实例
     */
    ContactScrollListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表滚动时的回调。
     * 根据第一个可见项显示对应的字母提示。
     *
     * @param view 列表视图
     * @param firstVisibleItem 第一个可见项的位置
     * @param visibleItemCount 可见项的数量
     * @param totalItemCount 总项目数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The count check keeps getItem from being called on an empty adapter, where position 0
        // has no row.
        if (activity.contactAdapter.getCount() > 0) {
            HashMap<String, String> contact = (HashMap<String, String>) activity.contactAdapter
                    .getItem(firstVisibleItem);

            // 显示对应位置所在字母
            if (contact != null && contact.get("py_q") != null
                    && contact.get("py_q").length() > 0) {
                // Only the first character of py_q is shown, upper-cased; for py_q "zhang" the
                // hint reads "Z". Rows with a null or empty py_q leave the previous letter in
                // place.
                activity.letterHint.setText(contact.get("py_q")
                        .substring(0, 1).toUpperCase());
            }
        }
    }

    /**
     * 列表滚动状态变化（停止、触摸滚动、惯性滚动）。
     *
     * @param view 列表视图
     * @param scrollState 滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With letters turned off, every state change hides the hint, so it never becomes visible.
        if (activity.showLetters) {
            // 停止滚动时隐藏字母提示
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.letterHint.setVisibility(View.INVISIBLE);
            }
            // 惯性滚动时显示字母提示
            else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                activity.letterHint.setVisibility(View.VISIBLE);
            }
            // 触摸滚动时显示字母提示
            else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                activity.letterHint.setVisibility(View.VISIBLE);
            }
        } else {
            // 不显示字母索引时不进行提示
            activity.letterHint.setVisibility(View.INVISIBLE);
        }
    }

}
