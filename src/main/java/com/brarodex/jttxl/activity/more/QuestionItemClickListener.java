/*
 * Opens the feedback detail screen for the tapped row. The row's HashMap is passed as the
 * "qInfoMap" extra.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 绑定行内容的单击事件，传递该行反馈信息到反馈详情页面进行处理。
 */
class QuestionItemClickListener implements View.OnClickListener {
    // 外部类指针
    final QuestionListAdapter adapter;

    /**
     * Captured when the row is bound and looked up only at click time, so the row sent is whatever
     * sits at that index in feedbacks then.
     */
    private final int position;

    QuestionItemClickListener(QuestionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View source) {
        Intent intent = new Intent(adapter.context, QuestionInfoActivity.class);
        // HashMap is Serializable, so the whole row map travels in the intent.
        intent.putExtra("qInfoMap", (Serializable) adapter.activity.feedbacks.get(position));
        adapter.activity.startActivity(intent);
    }
}
