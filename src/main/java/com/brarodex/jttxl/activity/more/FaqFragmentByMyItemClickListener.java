package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Does nothing on item click; each row gets its own FaqMyItemClickListener in
 * FaqFragmentByMyAdapter.getView.
 */
class FaqFragmentByMyItemClickListener implements AdapterView.OnItemClickListener {
    final FaqFragmentByMy fragment;

    FaqFragmentByMyItemClickListener(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
