/*
 * Starts a search from text changes. Only a change that arrives while startIndex is 0 sets it to 1
 * and starts a SearchTask. Later changes just increase startIndex, so no new task starts until
 * something sets the count back to 0.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 会议预约搜索监听器
 * 监听搜索输入变化，触发搜索异步任务
 */
class ReservationSearchWatcher implements TextWatcher {

    final MeetingReservationActivity activity;

    ReservationSearchWatcher(MeetingReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 文本改变后的回调
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 文本改变前的回调
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本改变时的回调
        if (activity.startIndex == 0) {
            // startIndex is set before the task starts, so a change arriving right after is
            // counted instead of starting a second search.
            activity.startIndex = 1;
            // 执行搜索任务
            new SearchTask(activity).execute(new String[]{""});
        } else {
            // 增加请求计数
            activity.startIndex = activity.startIndex + 1;
        }
    }
}
