package com.brarodex.app.jttxl.activity.contact;

import android.text.Editable;
import android.text.TextWatcher;

// ============================================================================
// SearchTextWatcher.java - 搜索文本监听器
//
// 监听搜索输入框的文本变化，使用计数机制减少频繁过滤操作：
// 只有当计数为0时才启动过滤任务。
// ============================================================================
class SearchTextWatcher implements TextWatcher {

    /** 引用外围类 SelectContactActivity */
    final SelectContactActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前活动实例
     */
    SearchTextWatcher(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * 文本变化时的回调。
     *
     * - 当计数为 0 时：开始过滤并将计数置为 1
     * - 当计数 > 0 时：不启动新的过滤，计数 +1
     *
     * @param s 新的文本字符序列
     * @param start 起始位置
     * @param before 变化前的字符数
     * @param count 新增的字符数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 第一次：开始查询
        if (activity.searchCounter == 0) {
            // A filter task starts only while searchCounter is 0; later edits just raise the
            // count, and nothing here lowers it. Typing three characters quickly starts one task
            // and leaves the count at 3.
            activity.searchCounter = 1;
            FilterContactsTask task = new FilterContactsTask(activity);
            task.execute("");
        } else {
            activity.searchCounter += 1;
        }
    }
}
