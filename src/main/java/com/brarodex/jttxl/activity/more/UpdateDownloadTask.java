/*
 * Downloads the update package from the address in the activity's fileSize field to a fixed file
 * on external storage, then launches the package installer on success. onPreExecute sizes and
 * shows the download dialog, doInBackground streams the body to disk and reports bytes read, and
 * onProgressUpdate turns bytes into whole kilobytes. onPostExecute installs or shows the error,
 * records latestVersion in paramStore and closes the dialog. The result string is empty on success
 * and holds a user-facing error otherwise.
 */
package com.brarodex.jttxl.activity.more;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UpdateDownloadTask extends AsyncTask<String, Integer, String> {
	/**
	 * Bytes received so far, summed over every progress call.
	 */
	private int progressTotal = 0;
	/**
	 * Bytes already turned into whole-kilobyte steps on the dialog; a remainder below 1024 carries
	 * over to the next call.
	 */
	private int progressReported = 0;
	final SysUpdateActivity activity;
	
	UpdateDownloadTask(final SysUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(final String... params) {
		String errMsg = "";
		// 检测sd卡
		if (!DisplayUtils.isSdCardAvailable()) {
			errMsg = "下载失败：SD卡不存在或被写保护！";
		} else if (DisplayUtils.isNetworkAvailable(this.activity)) {
			final HttpClient client = new DefaultHttpClient();// 获得HttpClient对象
			final HttpGet get = new HttpGet(this.activity.fileSize);
			HttpResponse response;
			FileOutputStream fileOutputStream = null;
			InputStream inputStream = null;
			try {
				response = client.execute(get);
				final HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
				// If the directory cannot be created, opening the output stream throws, and the
				// catch below reports a download failure.
				final File file = new File(Environment.getExternalStorageDirectory() + "/jttxl/");
				if (!file.exists()) {
					file.mkdirs();
				}
				if (inputStream != null) {
					// 创建一个文件
					final File updatefiles = new File(Environment.getExternalStorageDirectory() + "/jttxl/", "jttxl_update.apk");
					// 使用fileOutPutStream的writ()方法写入数据
					fileOutputStream = new FileOutputStream(updatefiles);
					// A 10 KB buffer, so each read copies at most 10240 bytes.
					final byte[] tempData = new byte[10 * 1024];// 每次存到缓存数据
					// 进行下载操作（获取输入流中的数据，写到文件中）
					int count = 0;
					int length = -1;
					// read returns -1 at end of stream, and each write copies exactly the bytes
					// that read returned.
					while ((length = inputStream.read(tempData)) != -1) {
						fileOutputStream.write(tempData, 0, length);
						count += length;
						if (count > 0) {
							// progress is updated directly from the download thread
							onProgressUpdate(length);
						}
					}
					// 清楚缓存
					fileOutputStream.flush();
				} else {
					errMsg = "下载失败";
				}
			} catch (final ClientProtocolException e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				errMsg = "下载失败";
			} catch (final Exception e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				errMsg = "下载失败";
			} finally {
				// Both streams and the client's connection manager are closed in finally, so they
				// are released on success and on failure.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				client.getConnectionManager().shutdown();
			}
		} else {
			errMsg = "无法访问网络，请打开网络连接。";
		}
		return errMsg;
	}
	
	@Override
	protected void onCancelled(){
		// Cancelling closes the dialog and the update screen.
		this.activity.downloadDialog.cancel();
		this.activity.finish();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final String errMsg) {
		// An empty message means the whole file was written, so the installer is opened on the
		// same path doInBackground wrote to.
		if (errMsg.length() == 0) {
			final Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/jttxl/", "jttxl_update.apk")),
					"application/vnd.android.package-archive");
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			this.activity.latestVersionView.setText(errMsg);
		}
		// Stored whether or not the download succeeded.
		this.activity.paramStore.putString("p_isshow_shortcut", String.valueOf(this.activity.latestVersion));
		this.activity.downloadDialog.cancel();
		super.onPostExecute(errMsg);
	}

	@Override
	protected void onPreExecute() {
		// The maximum is in kilobytes, the same unit onProgressUpdate adds; a fileSizeBytes of
		// 2,500,000 gives 2441.
		this.activity.downloadDialog.setMax(this.activity.fileSizeBytes / 1024);
		this.activity.downloadDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(final Integer... values) {
		this.progressTotal += values[0];
		// Reads of 10240, then 500, then 600 bytes give steps of 10, 0 and 1, with 76 bytes
		// carried over.
		final int currentProgress = (this.progressTotal - this.progressReported) / 1024;
		this.progressReported += currentProgress * 1024;
		this.activity.downloadDialog.incrementProgressBy(currentProgress);
	}
}
