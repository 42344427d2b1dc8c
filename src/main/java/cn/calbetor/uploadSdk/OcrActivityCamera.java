package cn.calbetor.uploadSdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import cn.calbetor.ctrl.module.RqUploadLocation;
import cn.calbetor.mix.AspectRange;
import cn.calbetor.mix.CameraPreview;
import cn.calbetor.mix.CommonUtils;
import cn.calbetor.mix.LocationUploader;
import cn.calbetor.mix.OverlayContainer;
import cn.calbetor.mix.PreviewLayout;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 名片拍摄: 相机预览和拍照, 也可从相册选一张图片. 每张名片存于本地后通知上传监听(1 新名片, 2 等待上传), 其拍摄地点在得到位置后上传.
 * Intent的"gallery"为true时打开即选图片.
 */
public class OcrActivityCamera extends Activity implements SurfaceHolder.Callback, View.OnClickListener, Camera.PictureCallback {
	public OverlayContainer drWindow;
	private OcrServer server;
	private Camera camera;
	private LocationUploader locationUploader;
	private boolean capturing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		server = OcrServer.getServer(getApplication());
		drWindow = new OverlayContainer(this);
		setContentView(drWindow.rootLayout);
		drWindow.getSurfaceView().getHolder().addCallback(this);
		drWindow.shutterButton.setOnClickListener(this);
		drWindow.albumButton.setOnClickListener(this);
		drWindow.doneButton.setOnClickListener(this);
		locationUploader = new LocationUploader(server.app);
		if (getIntent().getBooleanExtra("gallery", false)) {
			pickPicture();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		capturing = false;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
			drWindow.showHint("无法打开相机", 2000);
		}
		locationUploader.tracker.setRunning(true);
	}

	@Override
	protected void onPause() {
		locationUploader.tracker.setRunning(false);
		if (camera != null) {
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		locationUploader.locationService.remove();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		try {
			CameraPreview preview = new CameraPreview(this);
			ArrayList<AspectRange> ranges = new ArrayList<AspectRange>();
			ranges.add(new AspectRange((float) width / height, 0.1f));
			ranges.add(new AspectRange(4f / 3, 0.1f));
			Camera.Parameters parameters = camera.getParameters();
			preview.previewSize = CameraPreview.chooseBestSize(parameters.getSupportedPreviewSizes(), ranges);
			preview.pictureSize = CameraPreview.chooseBestSize(parameters.getSupportedPictureSizes(), ranges);
			if (preview.previewSize != null) {
				parameters.setPreviewSize(preview.previewSize.width, preview.previewSize.height);
				drWindow.rootLayout.post(new PreviewLayout(preview, preview.previewSize.width, preview.previewSize.height));
			}
			if (preview.pictureSize != null) {
				parameters.setPictureSize(preview.pictureSize.width, preview.pictureSize.height);
			}
			camera.setParameters(parameters);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			drWindow.showHint("相机预览失败", 2000);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == drWindow.shutterButton) {
			if (camera != null && !capturing) {
				capturing = true;
				camera.takePicture(null, null, this);
			}
		} else if (view == drWindow.albumButton) {
			pickPicture();
		} else if (view == drWindow.doneButton) {
			finish();
		}
	}

	private void pickPicture() {
		startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera taken) {
		saveShot(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
		taken.startPreview();
		capturing = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				CommonUtils.closeInputStream(in);
				saveShot(bitmap);
			} catch (FileNotFoundException e) {
				saveShot(null);
			}
		}
	}

	/** 存下一张名片, 通知上传监听, 并记下待上传其拍摄地点 */
	private void saveShot(Bitmap bitmap) {
		String uuid = CommonUtils.saveBitmap(server.app, bitmap);
		if (uuid == null) {
			drWindow.showHint("拍摄失败，请重拍", 2000);
			return;
		}
		RqUploadLocation shot = new RqUploadLocation();
		shot.carduuid = uuid;
		RqUploadLocation[] pending = locationUploader.store.locations;
		RqUploadLocation[] locations = new RqUploadLocation[pending.length + 1];
		System.arraycopy(pending, 0, locations, 0, pending.length);
		locations[pending.length] = shot;
		locationUploader.store.locations = locations;
		locationUploader.tracker.setRunning(true);
		if (server.app.callback != null) {
			server.app.callback.onBack(0, "", uuid, 1);
			server.app.callback.onBack(0, "", uuid, 2);
		}
		drWindow.showHint("已拍摄，正在识别", 2000);
	}
}
