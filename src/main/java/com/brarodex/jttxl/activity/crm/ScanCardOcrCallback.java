/*
 * Receives the scanned picture file from the OCR SDK and posts the image update to the UI thread,
 * because views may only be touched there.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackPicture;

import java.io.File;

/**
 * 扫描名片时的回调处理类 <br/>
 *
 */
class ScanCardOcrCallback implements OcrBackPicture
{
	final ScanCardInfoActivity activity;
	
	ScanCardOcrCallback(ScanCardInfoActivity r_A)
	{
		activity = r_A;
	}
	
	@Override
	public void onBack(File file)
	{
		activity.runOnUiThread(new SetCardImageRunnable(this, file));
    }
}
