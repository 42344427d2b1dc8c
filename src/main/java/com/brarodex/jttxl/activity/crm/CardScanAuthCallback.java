/*
 * Receives the scan authorization result. On 0 it re-reads authorization from ocrServer into
 * fragment.authorized, closes the scan dialog, and then opens the camera or shows a failure
 * dialog. Any other result only closes the dialog. Once the flag is true, later menu taps open the
 * camera directly.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackAuth;

import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 授权事件的回调
 */
class CardScanAuthCallback implements OcrBackAuth{

		final CardHolderFragment fragment;

		CardScanAuthCallback(CardHolderFragment fragment) {
			this.fragment = fragment;
		}
		

		/**
		 * 授权结果回调
		 */
		@Override
		public void onBack(int result, String method) {

		    // 0为成功，其他为失败。
			if (result == 0) {

				// 查询当前设备的扫描授权情况
				fragment.authorized = fragment.ocrServer.isAuth();// 判断是否授权成功！
				fragment.scanDialog.cancel();

				if (fragment.authorized) {
					// 开始进行扫描
					fragment.openCamera();
				} else {
					MessageDialog.create2(fragment.activity)
							.setMessage("名片扫描启动失败，请重试!")
							.setPositiveButton("确定", null).show();
				}

			} else {
				fragment.scanDialog.cancel();
			}

		}
	}
