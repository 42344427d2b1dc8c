/*
 * Opens QuestionInfoActivity for a tapped search result and passes that row's map under
 * "qInfoMap". The position is fixed at bind time, but resultData is read when the tap happens.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqListItemClickListener implements View.OnClickListener {
    final FaqListAdapter adapter;
    private final int position;

    FaqListItemClickListener(FaqListAdapter faqListAdapter, int i) {
        this.adapter = faqListAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, QuestionInfoActivity.class);
        intent.putExtra("qInfoMap", (Serializable) this.adapter.activity.resultData.get(this.position));
        this.adapter.activity.startActivity(intent);
    }
}
