/*
 * Finishes the FaqQueryActivity it was given whenever the view it listens on is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class FaqSearchClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so onClick finishes this same activity instance.
     */
    final FaqQueryActivity queryActivity;

    FaqSearchClickListener(FaqQueryActivity faqQueryActivity) {
        this.queryActivity = faqQueryActivity;
    }

    /**
     * Closes the search screen without setting a result.
     */
    @Override
    public void onClick(View view) {
        this.queryActivity.finish();
    }
}
