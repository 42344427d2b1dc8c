/*
 * Handles the exchange button: it blocks the exchange when no option is chosen or the available
 * points are below the option's score, and otherwise opens ExchangeOptionActivity with the
 * option's fields.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 立即兑换监听器。
 */
class ExchangeButtonClickListener implements View.OnClickListener {

	final ScoreExchangeActivity activity;
	
	ExchangeButtonClickListener(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 检查是否已选择兑换额度
		if("".equals(activity.userId)){
			MessageDialog.create2(activity.hostActivity)
			.setTitle("提示")
			.setMessage("请选择兑换额度！")
			.show();
		}else if(Integer.parseInt(activity.endDate)<Integer.parseInt(activity.status)){
			MessageDialog.create2(activity.hostActivity)
			.setTitle("提示")
			.setMessage("兑换积分不足,无法兑换！")
			.show();
		} else {
			// 打开确认页面
			Intent intent = new Intent(activity, ExchangeOptionActivity.class);
			intent.putExtra("type_id", activity.userId);
			intent.putExtra("type", activity.startDate);
			intent.putExtra("type_score", activity.status);
			activity.startActivity(intent);
		}
	}

}
