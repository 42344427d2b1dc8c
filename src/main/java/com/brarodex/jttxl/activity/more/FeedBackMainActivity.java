/*
 * Hosts the feedback main screen; onCreate only sets the activity_feed_back_main layout through
 * the base class's setContentLayout.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * 反馈主界面
 */
public class FeedBackMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feed_back_main);
    }
}
