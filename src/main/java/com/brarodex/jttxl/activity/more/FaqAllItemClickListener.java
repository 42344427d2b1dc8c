/*
 * Opens QuestionInfoActivity for a tapped row of the all-feedback list and passes that row's map
 * under "qInfoMap". The position is fixed when the listener is built, but cachedList is read at
 * click time.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FaqAllItemClickListener implements View.OnClickListener {
    final FaqFragmentByAllAdapter adapter;
    private final int position;

    FaqAllItemClickListener(FaqFragmentByAllAdapter faqAllAdapter, int i) {
        this.adapter = faqAllAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, QuestionInfoActivity.class);
        intent.putExtra("qInfoMap", (Serializable) this.adapter.fragment.cachedList.get(this.position));
        this.adapter.fragment.startActivity(intent);
    }
}
