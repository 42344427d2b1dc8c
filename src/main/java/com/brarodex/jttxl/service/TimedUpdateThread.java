/*
 * Runs one update pass on its own thread. It first updates the main enterprise directory with
 * updateEntTxl, then calls updateOtherEntTxl once for each row OtherEntDao returns, using that
 * row's ent_id as an int. All calls use the service's application context.
 */
package com.brarodex.jttxl.service;

import android.util.Log;

import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 *
 * 定时更新通信录数据线程
 */
class TimedUpdateThread extends Thread {
	final TxlUpdateService service;

	TimedUpdateThread(TxlUpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Log.e("TxlUpdateService", " 定时更新通信录线程启动");
		RemoteDataUpdate.getInstance().updateEntTxl(
				service.getApplicationContext());
		for (HashMap<String, String> item : OtherEntDao
				.queryOtherEntInfoList(service.getApplicationContext())) {
			// A blank or non-numeric ent_id makes parseInt throw. That row is skipped and the
			// remaining enterprises are still updated.
			String otherEntId = CommonUtils.trimOrEmpty(item.get("ent_id"));
			int otherEntIdValue;
			try {
				// For example, "12" becomes 12. A value too large for an int, such as
				// "99999999999", also throws NumberFormatException and is skipped.
				otherEntIdValue = Integer.parseInt(otherEntId);
			} catch (NumberFormatException e) {
				Log.e("TxlUpdateService", " 跳过无效的ent_id: " + otherEntId);
				continue;
			}
			RemoteDataUpdate.getInstance().updateOtherEntTxl(
					service.getApplicationContext(),
					otherEntIdValue);
		}
	}

}
