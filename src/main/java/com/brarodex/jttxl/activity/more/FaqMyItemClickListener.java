/*
 * Opens QuestionInfoActivity for a tapped row of the user's own feedback list and passes that
 * row's map under "qInfoMap". cachedList is read at click time, using the position captured at
 * bind time.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqMyItemClickListener implements View.OnClickListener {
    final FaqFragmentByMyAdapter adapter;
    private final int position;

    FaqMyItemClickListener(FaqFragmentByMyAdapter faqMyAdapter, int i) {
        this.adapter = faqMyAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, QuestionInfoActivity.class);
        intent.putExtra("qInfoMap", (Serializable) this.adapter.fragment.cachedList.get(this.position));
        this.adapter.fragment.startActivity(intent);
    }
}
