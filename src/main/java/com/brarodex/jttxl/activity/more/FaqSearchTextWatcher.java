/*
 * Saves the search text as the activity's keyword on each edit and starts or queues a search.
 */
package com.brarodex.jttxl.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

class FaqSearchTextWatcher implements TextWatcher {
    final FaqQueryActivity queryActivity;

    FaqSearchTextWatcher(FaqQueryActivity faqQueryActivity) {
        this.queryActivity = faqQueryActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.queryActivity.keyword = editable.toString();
        // page 0 means no query is running, so one starts now. Otherwise the count rises, and
        // FaqQueryTask reruns once with the latest keyword when it finishes.
        if (this.queryActivity.page == 0) {
            this.queryActivity.page = 1;
            new FaqQueryTask(this.queryActivity).execute(new String[]{""});
            return;
        }
        this.queryActivity.page++;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
