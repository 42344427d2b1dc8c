package com.brarodex.a.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Does nothing on item click; each row gets its own FaqMyItemClickListener in
 * FaqMyAdapter.getView.
 */
class FaqMyListItemListener implements AdapterView.OnItemClickListener {
    final FaqFragmentByMy fragment;

    FaqMyListItemListener(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
