/*
 * Background refresh that runs on its own thread and pulls remote data through RemoteDataUpdate in
 * a fixed order. User info, notices and system ads are fetched when their stored check time is
 * over 2 minutes old; after a 20 second pause, the enterprise directory and the card list are
 * fetched when theirs is over 30 minutes old. The activity's restartPending flag guards the run,
 * so a second thread started while one is working returns at once. Any step that answers
 * ___errorCode:99 posts message 99 to the activity's uiHandler and ends the run with
 * restartPending still set.
 */
package com.brarodex.app.jttxl.activity.home;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

/**
 * 
 * @ClassName: MainPageCheckThread 
 * @Description: 后台数据更新
 *
 */
class MainPageCheckThread extends Thread {
	final MainPageActivity activity;

	MainPageCheckThread(MainPageActivity activity){
		this.activity=activity;
	}
	
	public void run(){
		if(activity.restartPending)return;
		activity.restartPending=true;
		//最后用户信息更新时间
		long checkUserInfoDate=activity.preferences.getLong("p_check_user_info_date",0L);
		// A missing timestamp reads as 0, so the first run always refreshes. For example, a stored
		// time 150000 ms old exceeds 120000 and triggers the call.
		if(System.currentTimeMillis()-checkUserInfoDate>120000L){
			//更新用户信息
			String errUser=RemoteDataUpdate.getInstance().refreshUserInfo(activity.context);
			if("___errorCode:99".equals(errUser)){
				activity.uiHandler.sendEmptyMessage(99);
				return;
			}
		}
		long checkNoticeDate=activity.preferences.getLong("p_check_notice_date",0L);
		if(System.currentTimeMillis()-checkNoticeDate>120000L){
			//检测提醒
			final String errNotice=RemoteDataUpdate.getInstance().getNoticeNew(activity.context);
			if("___errorCode:99".equals(errNotice)){
				activity.uiHandler.sendEmptyMessage(99);
				return;
			}
		}
		long checkAdDate=activity.preferences.getLong("p_check_ad_date",0L);
		if(System.currentTimeMillis()-checkAdDate>120000L){
			//检测系统广告
			final String errAd=RemoteDataUpdate.getInstance().updateSystemAd(activity.context);
			if("___errorCode:99".equals(errAd)){
				activity.uiHandler.sendEmptyMessage(99);
				return;
			}
		}
		try{sleep(20000L);}catch(InterruptedException e){}
		//企业通信录版本
		final long entTxlCheckDate=activity.preferences.getLong("p_ent_txl_check_date",0L);
		if(System.currentTimeMillis()-entTxlCheckDate>1800000L){
			//更新企业通信录
			final String errUserEntTxl=RemoteDataUpdate.getInstance().updateEntTxl(activity.context);
			if("___errorCode:99".equals(errUserEntTxl)){
				activity.uiHandler.sendEmptyMessage(99);
				return;
			}
		}
		//公司名片夹版本
		final long crmCardCheckDate=activity.preferences.getLong("p_crm_card_check_date",0L);
		if(System.currentTimeMillis()-crmCardCheckDate>1800000L){
			//更新公司名片夹
			final String errCrmCard=RemoteDataUpdate.getInstance().getCrmCardList(activity.context);
			if("___errorCode:99".equals(errCrmCard)){
				activity.uiHandler.sendEmptyMessage(99);
				return;
			}
		}
		activity.restartPending=false;
	}
}
