/*
 * Saves a setting checkbox's state to preferences as the string "1" or "0" whenever that checkbox
 * is tapped. One listener serves six checkboxes. The clicked view's id picks the preference key,
 * but the checked state is read from the matching checkbox field on the activity, not from the
 * view passed in.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.CheckBox;

import com.brarodex.app.jttxl.R;

class ParamSetCheckListener implements View.OnClickListener {
    // 外部类指针
    final ParamSetActivity activity;

    ParamSetCheckListener(ParamSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View source) {
        // The source is cast to CheckBox, so attaching this listener to any other view type throws
        // ClassCastException on click.
        switch (((CheckBox) source).getId()) {
            // Ids and keys do not match by name; for example, oa_checkbox_young writes
            // p_dial_shock from shockCheck. The pairing exists only in this switch, so a change to
            // a layout id or key must be mirrored here.
            case R.id.oa_checkbox_young:
                if (activity.shockCheck.isChecked()) {
                    // Values are stored as the strings "1" and "0", not as booleans.
                    activity.prefs.putString("p_dial_shock", "1");
                } else {
                    activity.prefs.putString("p_dial_shock", "0");
                }
                break;
            case R.id.oa_checkbox_book:
                if (activity.soundCheck.isChecked()) {
                    activity.prefs.putString("p_dial_sound", "1");
                } else {
                    activity.prefs.putString("p_dial_sound", "0");
                }
                break;
            case R.id.oa_checkbox_news:
                if (activity.callPhotoCheck.isChecked()) {
                    activity.prefs.putString("p_show_call_photo", "1");
                } else {
                	activity.prefs.putString("p_show_call_photo", "0");
                }
                break;
            case R.id.oa_checkbox_readnews:
                if (activity.bohaoPhotoCheck.isChecked()) {
                    activity.prefs.putString("p_show_bohao_call_photo", "1");
                } else {
                    activity.prefs.putString("p_show_bohao_call_photo", "0");
                }
                break;
            case R.id.oa_checkbox_crm_ontop:
                if (activity.crmPhotoCheck.isChecked()) {
                    activity.prefs.putString("p_show_crm_call_photo", "1");
                } else {
                    activity.prefs.putString("p_show_crm_call_photo", "0");
                }
                break;
            case R.id.oa_checkbox_crm_bohao:
                if (activity.crmBohaoCheck.isChecked()) {
                    activity.prefs.putString("p_show_crm_bohao_photo", "1");
                } else {
                    activity.prefs.putString("p_show_crm_bohao_photo", "0");
                }
                break;
            // A click from any other id writes nothing.
            default:
                break;
        }
    }
}
