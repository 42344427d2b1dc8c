/*
 * Fragment form of the pattern-lock screen. onCreateView inflates the layout, finds the pattern
 * view and tip view, and hides the tip. Listeners are attached later, in onActivityCreated: a
 * LockFragmentUnlockCallback on the pattern view and a ForgetPasswordClickListener on the tip,
 * both given this fragment.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.entcard.TxlPageFragment;
import com.brarodex.app.jttxl.common.base.BaseFragment;

public class NineBoxLockFragment extends BaseFragment {

    LocusPassWordView passwordView;
    private TextView tipView;

    public TxlPageFragment pageFragment;

    private void setListeners() {
        passwordView
                .setOnCompleteListener(new LockFragmentUnlockCallback(this));
        tipView.setOnClickListener(new ForgetPasswordClickListener(this));

    }

    private void initViews(View contentView) {
        passwordView = (LocusPassWordView) contentView
                .findViewById(R.id.mLocusPassWordView);
        tipView = (TextView) contentView
                .findViewById(R.id.tipView);
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point, so both views are non-null when listeners
        // are attached.
        setListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null root leaves the view unattached for the fragment framework to add, but
        // the layout params of the layout's root element are then not resolved against a parent.
        View contentView = inflater.inflate(R.layout.fragment_ninebox_lock, null);
        initViews(contentView);
        return contentView;
    }
}
