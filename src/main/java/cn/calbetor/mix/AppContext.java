package cn.calbetor.mix;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.calbetor.uploadSdk.OcrBackUpload;

import java.util.TimeZone;

/** 扫描服务的运行环境: 帐号, 设备, 配置, 请求和下载队列, 上传回调 */
public final class AppContext {
	public final Context androidContext;
	public final Context context;
	public final Account account = new Account();
	public final Device device = new Device();
	public final Config config = new Config();
	public final ApiClient apiClient;
	public final DownloadQueue downloadQueue = new DownloadQueue();
	public final ReservedHolder reservedHolder = new ReservedHolder();
	public OcrBackUpload callback;

	public AppContext(Context context) {
		this.androidContext = context;
		this.context = context;
		device.zone = TimeZone.getDefault().getID();
		device.os = "android";
		device.osno = Build.VERSION.RELEASE;
		device.model = Build.MODEL;
		device.brand = Build.BRAND;
		device.mid = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		apiClient = new ApiClient(this);
	}

	public static final class Account {
		public String pkey = "";
		public String secretKey = "";
		public String uid = "";
		public String token = "";
	}

	public static final class Device {
		public String zone;
		public String os;
		public String osno;
		public String model;
		public String brand;
		public String mid;
	}

	public static final class Config {
		/** sdcard下的图片目录, 空时用私有目录 */
		public String picturePath = "";
		public boolean offline;
	}
}
