/*
 * Shows six dial and display switches, each backed by a string preference. initViews reads each
 * key, checks the box when the stored value is "1", and gives every box the same shared
 * ParamSetCheckListener, which receives this activity. onCreate may force landscape, sets the
 * layout and only then calls initViews, so the views exist before they are looked up.
 */
package com.brarodex.jttxl.activity.more;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * 参数设置
 *
 */
public class ParamSetActivity extends BaseActivity {
	/** 返回按钮 */
	private Button backButton;
	/** 抖动 */
	CheckBox shockCheck;
	/** 提示音 */
	CheckBox soundCheck;
	/** 历史通话记录显照片 */
	CheckBox callPhotoCheck;
	/** 拨号面板显照片 */
	CheckBox bohaoPhotoCheck;
	/** crm 历史通话中显示头像 */
	CheckBox crmPhotoCheck;
	/** crm拨号面板是否显示头像 */
	CheckBox crmBohaoCheck;
	private String defaultFlag = "2";
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// When a key has never been written, vibration and sound default to "0" (off) and the four
		// photo options default to "1" (on).
		final String shock = preferences.getString(
				"p_dial_shock", "0");
		final String sound = preferences.getString(
				"p_dial_sound", "0");
		final String showCallPhoto = preferences.getString(
				"p_show_call_photo", "1");
		final String showBoHaoCallPhoto = preferences.getString(
				"p_show_bohao_call_photo", "1");
		final String showCrmCallPhoto = preferences.getString(
				"p_show_crm_call_photo", "1");
		final String showCrmBoHaoPhoto = preferences.getString(
				"p_show_crm_bohao_photo", "1");
		
		backButton = (Button) findViewById(R.id.more_bt_back);
		backButton.setOnClickListener(new ParamSetFinishListener(this));
		
		shockCheck = (CheckBox) findViewById(R.id.oa_checkbox_young);
		// Only the exact string "1" checks a box; any other stored value, including "0" or
		// unexpected text, leaves it unchecked.
		if ("1".equals(shock)) {
			shockCheck.setChecked(true);
		} else {
			shockCheck.setChecked(false);
		}
		shockCheck.setOnClickListener(checkListener);
		
		soundCheck = (CheckBox) findViewById(R.id.oa_checkbox_book);
		if ("1".equals(sound)) {
			soundCheck.setChecked(true);
		} else {
			soundCheck.setChecked(false);
		}
		soundCheck.setOnClickListener(checkListener);
		
		callPhotoCheck = (CheckBox) findViewById(R.id.oa_checkbox_news);
		if ("1".equals(showCallPhoto)) {
			callPhotoCheck.setChecked(true);
		} else {
			callPhotoCheck.setChecked(false);
		}
		callPhotoCheck.setOnClickListener(checkListener);
		
		bohaoPhotoCheck = (CheckBox) findViewById(R.id.oa_checkbox_readnews);
		if ("1".equals(showBoHaoCallPhoto)) {
			bohaoPhotoCheck.setChecked(true);
		} else {
			bohaoPhotoCheck.setChecked(false);
		}
		bohaoPhotoCheck.setOnClickListener(checkListener);
		
		crmPhotoCheck = (CheckBox) findViewById(R.id.oa_checkbox_crm_ontop);
		if ("1".equals(showCrmCallPhoto)) {
			crmPhotoCheck.setChecked(true);
		} else {
			crmPhotoCheck.setChecked(false);
		}
		crmPhotoCheck.setOnClickListener(checkListener);
		
		crmBohaoCheck = (CheckBox) findViewById(R.id.oa_checkbox_crm_bohao);
		if ("1".equals(showCrmBoHaoPhoto)) {
			crmBohaoCheck.setChecked(true);
		} else {
			crmBohaoCheck.setChecked(false);
		}
		
		crmBohaoCheck.setOnClickListener(checkListener);
		
	}
	
	/**
	 * Field initializers run when the activity object is constructed, before onCreate. This
	 * listener is therefore already non-null when initViews attaches it, even though it is
	 * declared below that method.
	 */
	private View.OnClickListener checkListener = new ParamSetCheckListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is requested before the content layout is set, and only when DisplayUtils
		// reports the device type "IMS".
		if ("IMS".equals(DisplayUtils.getDeviceType(ParamSetActivity.this))) {
			ParamSetActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentLayout(R.layout.paramset_layout);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both finish the screen, and the event is still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
