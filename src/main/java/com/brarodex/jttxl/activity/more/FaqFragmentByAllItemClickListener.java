package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Does nothing on item click; each row gets its own FaqAllItemClickListener in
 * FaqFragmentByAllAdapter.getView.
 */
class FaqFragmentByAllItemClickListener implements AdapterView.OnItemClickListener {
    final FaqFragmentByAll fragment;

    FaqFragmentByAllItemClickListener(FaqFragmentByAll faqFragmentByAll) {
        this.fragment = faqFragmentByAll;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
