/*
 * Downloads an APK over HTTP to external storage in the background, then either opens it for
 * installation or shows an error dialog. onPreExecute sizes and shows the activity's wait dialog,
 * doInBackground runs downloadApk, and onPostExecute passes the returned message to handleResult,
 * where an empty string means success. The URL, the saved file name and the expected size come
 * from the activity's selectedPackage, filterText and selectedIndex fields. The folder and file
 * name must match between writing and installing.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.brarodex.app.jttxl.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载APK任务类。
 *
 */
class ApkDownloadTask extends AsyncTask<String, Integer, String> {

	final AppCenterActivity activity;
	
	/**
	 * Bytes counted so far, and the part already pushed to the progress bar in whole kilobytes;
	 * their difference is the remainder under 1 KB carried to the next chunk.
	 */
	private int progressTotal = 0;
	private int progressReported = 0;
	
	ApkDownloadTask(AppCenterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns an empty string on success, or a message for the user; the SD card and network
	 * checks run first, so no connection is opened when either fails.
	 */
	protected String downloadApk(String... params) {
		int bufferSize = 1024 * 10;
		String errorMessage = "";
		// 检查是否有SDCard时可用的
		if(!DisplayUtils.isSdCardAvailable()) {
			errorMessage = "下载失败：SD卡不存在或被写保护！";
			return errorMessage;
		}
		// 检查网络是否可用
		if(!DisplayUtils.isNetworkAvailable(activity)) {
			errorMessage = "无法访问网络，请打开网络连接。";
			return errorMessage;
		}
		HttpClient client = new DefaultHttpClient();
		String apkPath = activity.selectedPackage; 
		HttpGet get = new HttpGet(apkPath);
		HttpResponse response = null;
		FileOutputStream fos = null;
		InputStream stream = null;
		try {
			response = client.execute(get);
			stream = response.getEntity().getContent();
			// The folder is created before the file stream is opened, because FileOutputStream
			// does not create missing parent directories.
			File apkFolder = new File(Environment.getExternalStorageDirectory() + "/jttxl/apk/");
			if(!apkFolder.exists()) {
				apkFolder.mkdirs();
			}
			if(stream != null) {
				File apkFile = new File(Environment.getExternalStorageDirectory() + "/jttxl/apk/" , activity.filterText);
				fos = new FileOutputStream(apkFile);
				// 循环读取写入
				byte[] buffer = new byte[bufferSize];
				int len;
				int total = 0;
				
				while((len = stream.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					if(total > 0) {
						// Passes each chunk's size, not the running total; updateProgress keeps
						// its own sum.
						updateProgress(len);
					}
				}
				fos.flush();
			} else {
				errorMessage = "下载失败";
			}
		} catch (ClientProtocolException e) {
			Log.e("RemoteDateUpdate", "系统下载异常", e);
			errorMessage = "下载失败";
		} catch (Exception e) {
			Log.e("RemoteDateUpdate", "系统下载异常", e);
			errorMessage = "下载失败";
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			if(stream != null) {
				try {
					stream.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			client.getConnectionManager().shutdown();
		}
		return errorMessage;
	}
	
	/**
	 * An empty result opens the saved file with an ACTION_VIEW intent and the APK MIME type; any
	 * other text is shown in a dialog. The wait dialog is cancelled in both cases.
	 */
	protected void handleResult(String result) {
		if(result.length() == 0) {
			// 安装程序
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/jttxl/apk/" , activity.filterText)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			new AlertDialog.Builder(activity)
				.setTitle("标题")
				.setMessage(result)
				.setPositiveButton("确定", new ConfirmClickListener(this))
				.show();
		}
		activity.waitDialog.cancel();
		super.onPostExecute(result);
	}
	
	// 按KB累计下载字节数并推进进度条
	protected void updateProgress(Integer... params) {
		progressTotal += params[0];
		// Only whole kilobytes are reported and the rest is carried: chunks of 10240, 500 and 700
		// bytes give increments of 10, 0 and 1, leaving 176 bytes pending.
		int current = (progressTotal - progressReported) / 1024;
		progressReported += current * 1024;
		// 更新
		activity.waitDialog.incrementProgressBy(current);
	}
	
	@Override
	protected String doInBackground(String... params) {	
		return downloadApk(params);
	}
	
	@Override
	protected void onCancelled() {
		activity.waitDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// The maximum is in kilobytes to match updateProgress; a size of 2560000 bytes gives a
		// maximum of 2500.
		int fileSize = activity.selectedIndex;
		activity.waitDialog.setMax(fileSize / 1024);
		activity.waitDialog.show();
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// 更新
		updateProgress(values);
	}
	
}
