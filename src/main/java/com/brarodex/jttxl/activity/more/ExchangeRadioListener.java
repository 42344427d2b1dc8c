/*
 * Shows or hides the mobile number field on the exchange option page according to which radio
 * button is checked. It also sets the activity's enabled flag, which gates confirmation.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** 单选按钮组的事件监听器(选择了哪个单选按钮时触发) */
class ExchangeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ExchangeOptionActivity activity;

	ExchangeRadioListener(ExchangeOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 通过RadioGroup的getCheckedRadioButtonId()方法获得用户选择的RadioButton的ID
		int radioId = group.getCheckedRadioButtonId();
		// 根据ID获得RadioButton的实例
		RadioButton rb = (RadioButton) activity.findViewById(radioId);
		// The choice is matched by the button's label text, so changing that label in the layout
		// changes which branch runs.
		if("充入其它四川移动号码".equals(rb.getText())) {
			activity.mobileEdit.setVisibility(View.VISIBLE);
			activity.mobileEdit.setText("");
			
			activity.enabled = false; // 需先填入手机号码，确认条件不通过
		} else {
			activity.mobileEdit.setVisibility(View.GONE);

			activity.enabled = true; // 无需填写号码，确认条件通过
		}
	}
}
