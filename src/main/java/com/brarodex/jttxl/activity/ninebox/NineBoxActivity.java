/*
 * Shows the pattern-lock screen and hands each completed pattern to an UnlockCallback and taps on
 * the tip view to a NineBoxClickListener, both built around this activity. onCreate runs the steps
 * in a fixed order: it drops the title bar, forces landscape on "IMS" devices, inflates the
 * layout, looks up the views and then attaches the listeners. Key events are swallowed for as long
 * as the activity is in front.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

public class NineBoxActivity extends BaseActivity {

    LocusPassWordView passwordView;
    private TextView tipView;

    private void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ninebox_password);
    }

    private void initData() {

    }

    private void initViews() {
        passwordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        tipView = (TextView) findViewById(R.id.tipView);
        // The tip view starts hidden; nothing in this class makes it visible again.
        tipView.setVisibility(View.GONE);
    }

    private void initFields() {

    }

    private void setListeners() {
        passwordView
                .setOnCompleteListener(new UnlockCallback(NineBoxActivity.this));
        tipView.setOnClickListener(new NineBoxClickListener(
                NineBoxActivity.this));

    }

    private void initExtras() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Because super is never called, no key reaches the views or the activity's own key handlers,
     * Back included.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events are not dispatched while the lock screen is shown.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is called by setContentLayout
        // below; otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only the device type "IMS" is locked to landscape; every other device keeps the default
        // orientation.
        if ("IMS".equals(DisplayUtils.getDeviceType(this))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        initData();

        setContentLayout(savedInstanceState);

        // The views must exist before setListeners attaches callbacks to them.
        initViews();

        initFields();

        setListeners();

        initExtras();

    }
}
