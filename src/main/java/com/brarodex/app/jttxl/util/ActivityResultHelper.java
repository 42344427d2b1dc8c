package com.brarodex.app.jttxl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture for the activity: from the camera or the gallery, cropped to aspectX:aspectY
 * and outputWidth x outputHeight by the phone's crop screen (or here, when the phone has none),
 * then handed to the BitmapCallback. The activity passes its onActivityResult calls on.
 */
public class ActivityResultHelper {

	private static final int REQUEST_CROP = 11;
	private static final int REQUEST_CAMERA = 12;
	private static final int REQUEST_GALLERY = 13;

	final Activity activity;
	private final BitmapCallback callback;
	private Uri captureUri;
	public int aspectX = 1;
	public int aspectY = 1;
	public int outputWidth;
	public int outputHeight;

	public ActivityResultHelper(Activity activity, BitmapCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/** Asks camera or gallery. */
	public void show() {
		new AlertDialog.Builder(activity).setTitle("选择图片").setItems(new String[] { "拍照", "从相册选择" }, new OptionClickListener(this))
				.setNegativeButton("取消", new DismissListener(this)).show();
	}

	public void start() {
		show();
	}

	public void pickImage() {
		show();
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有找到可用的程序", Toast.LENGTH_SHORT).show();
		}
	}

	/** Camera: the photo is written to jttxl/capture.jpg on the SD card. */
	void handleFirstOption() {
		File file = new File(Environment.getExternalStorageDirectory(), "jttxl/capture.jpg");
		file.getParentFile().mkdirs();
		captureUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		startForResult(intent, REQUEST_CAMERA);
	}

	/** Gallery. */
	void handleSecondOption() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startForResult(intent, REQUEST_GALLERY);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && captureUri != null) {
			crop(captureUri);
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			crop(data.getData());
		} else if (requestCode == REQUEST_CROP && data != null) {
			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap != null) {
				callback.onBitmap(bitmap);
			}
		}
	}

	public void onResult(int requestCode, int resultCode, Intent data) {
		handleResult(requestCode, resultCode, data);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleResult(requestCode, resultCode, data);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		handleResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the phone's crop screen on the picture; with several, the user chooses one. Without
	 * one, the picture is cropped here once the user has read so.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> croppers = pm.queryIntentActivities(intent, 0);
		if (croppers.isEmpty()) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("没有找到图片裁剪程序，将自动裁剪图片。")
					.setPositiveButton("确定", new UriClickListener(this, uri)).show();
			return;
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		List<ChooserItem> items = new ArrayList<ChooserItem>();
		for (ResolveInfo info : croppers) {
			ChooserItem item = new ChooserItem(this);
			item.label = pm.getApplicationLabel(info.activityInfo.applicationInfo);
			item.icon = pm.getApplicationIcon(info.activityInfo.applicationInfo);
			item.intent = new Intent(intent).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			items.add(item);
		}
		if (items.size() == 1) {
			startForResult(items.get(0).intent, REQUEST_CROP);
		} else {
			new AlertDialog.Builder(activity).setTitle("选择裁剪程序")
					.setAdapter(new ChooserAdapter(this, activity, items), new StartActivityListener(this, items)).show();
		}
	}

	/** Crops the picture at the uri here: its middle at aspectX:aspectY, scaled to the output size. */
	void handleUri(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(uri, options);
			options.inSampleSize = BitmapUtils.calculateSampleSize(options, Math.min(outputWidth, outputHeight), -1);
			options.inJustDecodeBounds = false;
			Bitmap picture = decode(uri, options);
			if (picture == null) {
				return;
			}
			int width = picture.getWidth();
			int height = picture.getHeight();
			if (width * aspectY > height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
			Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
			callback.onBitmap(Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	}
}
