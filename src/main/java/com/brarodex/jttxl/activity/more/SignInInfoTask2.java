/*
 * Loads the user's sign-in point totals in the background and fills the summary views of the
 * points exchange screen on the UI thread. loadSignInInfo stores the parsed rows in the activity's
 * dataList. handleSignInInfo then reads the first row, shows the raw point counts and the counts
 * divided by 10, and sets endDate, which ExchangeButtonClickListener compares with an option's
 * score.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

/**
 * 后台异步获取数据处理。
 */
class SignInInfoTask2 extends AsyncTask<String, Integer, String> {

	final ScoreExchangeActivity activity;
	
	SignInInfoTask2(ScoreExchangeActivity activity){
		this.activity = activity;
	}
	
	protected String loadSignInInfo(String... params) {
		String errorMessage = "";
		
		// 调用系统，读取配置信息
		String[] dataResult = RemoteDataUpdate.getInstance().getSignInMessage(activity.context);
		// 0: 错误代码；1： 返回的结果
		if("".equals(dataResult[0])){
			// dataList is replaced only on success; after an error it keeps its previous contents.
			activity.dataList = RemoteDataUpdate.getInstance().parseSigninList(dataResult[1]);
		} else {
			// 检索出现错误
			errorMessage = dataResult[0];
		}
		return errorMessage;	
	}
	
	
	@SuppressWarnings("unchecked")
	protected void handleSignInInfo(String result) {
		
		try{
			if("___errorCode:99".equals(result)) {
				LocalDataInitializer.showAccountDisabled(activity.hostActivity);
				// 要求关闭程序
				return;
			}
			if(result.length() > 0) {
				// A result of -1 is not shown to the user; any other message appears as a short
				// toast.
				if(!"-1".equals(result)) {
					Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
				}
			} else {
				// 初始化画面
				if(activity.dataList.size() > 0) {
					activity.selectedItem = activity.dataList.get(0);
					// 总积分
					String totalScore = activity.selectedItem.get("total_score");
					// Values are trimmed, and an empty or missing one counts as 0; a non-numeric
					// one throws, the catch below logs it, and the views after that point stay
					// unchanged.
					if(totalScore != null) totalScore = totalScore.trim();
					int tScore = 0;
					if(totalScore != null && !"".equals(totalScore)) {
						tScore = Integer.parseInt(totalScore);
					}
					activity.pointsView.setText(totalScore);
					// Uses integer division by 10, so 125 points show as 12.
					activity.balanceView.setText(tScore / 10 + "");
					// 兑换额度	
					String eExchange = activity.selectedItem.get("exchange_score");
					if(eExchange != null) eExchange = eExchange.trim();
					int eScore = 0;
					if(eExchange != null && !"".equals(eExchange)) {
						eScore = Integer.parseInt(eExchange);
					}
					activity.totalView.setText(eScore / 10 + "");
					
					// 已兑换积分
					activity.endDate = activity.selectedItem.get("signin_score");
					// endDate keeps the signin_score text, which ExchangeButtonClickListener
					// parses and compares with the chosen option's score.
					if(activity.endDate != null) activity.endDate = activity.endDate.trim();
					int remain = 0;
					if(activity.endDate != null && !"".equals(activity.endDate)) {
						remain = Integer.parseInt(activity.endDate);
					}	
					activity.usedView.setText(activity.endDate);
					
					// 剩余额度
					activity.remainView.setText(remain / 10 + "");
					
				} else {
					// With no rows every summary shows 0 and endDate is set to 0, so the exchange
					// button's comparison still has a number to parse.
					activity.pointsView.setText("0");
					activity.balanceView.setText("0");
					activity.totalView.setText("0");
					activity.usedView.setText("0");
					activity.remainView.setText("0");
					activity.endDate="0";
				}
			}
		} catch(Exception e){
			Log.e("SignInMainActivity", "SignInInfoTask", e);
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		return loadSignInInfo(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleSignInInfo(result);
	}
	@Override
	protected void onPreExecute() {
		// do nothing
		super.onPreExecute();
	}
}
