/*
 * GridView that measures its height with a huge AT_MOST limit, so it grows to fit every row
 * instead of scrolling itself.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class WaitChoiceGridView extends GridView {

    public WaitChoiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits the spec, because the top two bits hold the
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
