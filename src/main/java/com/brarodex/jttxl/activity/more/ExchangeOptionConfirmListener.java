/*
 * Click handler for the exchange confirm button. It picks the target phone number, checks it, then
 * either asks for a final confirmation or shows an error. When the activity's enabled flag is set,
 * the signed-in user's own mobile is used; otherwise the number typed into mobileEdit is used. The
 * chosen number is stored in activity.extraInfo before the confirm dialog is built around
 * ExchangeConfirmListener.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

class ExchangeOptionConfirmListener implements View.OnClickListener {

	final ExchangeOptionActivity activity;

	ExchangeOptionConfirmListener(ExchangeOptionActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		String msg = "";
		if (activity.enabled) {
			activity.extraInfo = CommonUtils.trimOrEmpty(activity.currentUser.getMobile());
		} else {
			// Typed numbers get a warning that credit cannot be returned once exchanged; the
			// own-mobile path leaves msg empty, so its dialog asks only whether to exchange.
			msg = "请确认输入的手机号码正确无误，" + "话费一经兑换，无法退回。";
			activity.extraInfo = CommonUtils.trimOrEmpty(activity.mobileEdit.getText().toString());
		}

		// Both checks must pass; a well-formed number that fails the prefix check still lands in
		// the error branch.
		if (CommonUtils.isMobileNumber(activity.extraInfo) && CommonUtils.isChinaMobilePrefix(activity.extraInfo)) {

			// Cancel has no listener, so it just dismisses the dialog and nothing is exchanged.
			new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg + "是否确定兑换？")
					.setPositiveButton("确定", new ExchangeConfirmListener(this))
					.setNegativeButton("取消",null).show();
		} else {
			// 不是正确的移动号码

			MessageDialog.create2(activity.hostActivity).setTitle("提示")
					.setMessage("您输入的兑换号码不是移动正确号码！").show();
		}
	}
}
