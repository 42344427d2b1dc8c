/*
 * Catches uncaught exceptions process-wide, writes a crash report to external storage, then ends
 * the process. init must run first, because it stores the context and installs the single instance
 * as the default handler while keeping the previous one. On a crash, handleException starts a
 * LooperThread, gathers the app version and Build fields into deviceInfo, and saves them with the
 * stack traces. uncaughtException then waits three seconds and kills the process.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter implements Thread.UncaughtExceptionHandler{
	  /**
	   * Created eagerly; getInstance returns this one object.
	   */
	  private static CrashReporter instance = new CrashReporter();
	  /**
	   * Accumulates across calls; later collections overwrite the same keys.
	   */
	  private Map<String, String> deviceInfo = new HashMap<String, String>();
	  private Thread.UncaughtExceptionHandler defaultHandler;
	  private Context context;
	  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	  
	  private CrashReporter(){
	  }

	  public static CrashReporter getInstance(){
	    return instance;
	  }
	  /**
	   * Writes key=value lines and then the stack traces to error-<yyyy-MM-dd-HH-mm-ss>-<epoch
	   * millis>.log, using the platform default charset; returns the file name, or null when
	   * storage is not mounted or writing fails.
	   */
	  private String saveCrashLog(Throwable e){
	    StringBuffer sb = new StringBuffer();
	    for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
	        String key = entry.getKey();
	        String value = entry.getValue();
	        sb.append(key + "=" + value + "\r\n");
	    }
	    
	    StringWriter writer = new StringWriter();
	    PrintWriter pw = new PrintWriter(writer);
	    e.printStackTrace(pw);
	    Throwable cause = e.getCause();
	    while (cause != null) {
	        cause.printStackTrace(pw);
	        cause = cause.getCause();
	    }
	    pw.close();
	    String result = writer.toString();
	    sb.append(result);
	    
	    long timestamp = System.currentTimeMillis();
	    String fileName = "error-" + dateFormat.format(new Date()) + "-" + timestamp+ ".log";
	    
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        try {
	            File dir = new File("/sdcard/jttxl/log/");
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            FileOutputStream fos = new FileOutputStream("/sdcard/jttxl/log/" + fileName);
	            try {
	                fos.write(sb.toString().getBytes());
	            } finally {
	                fos.close();
	            }
	            return fileName;
	        } catch (FileNotFoundException e1) {
	            e1.printStackTrace();
	        } catch (IOException e2) {
	            e2.printStackTrace();
	        }
	    }
	    return null;
	  }
	  
	  public void init(Context context) {
	    this.context = context;
	    // The previous handler is kept so uncaughtException can pass null throwables to it.
	    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.setDefaultUncaughtExceptionHandler(this);
	  }
	  
	  
	  /**
	   * Returns false only for null; the context must already be set by init.
	   */
	  public boolean handleException(Throwable ex) {
	    if (ex == null) {
	        return false;
	    }
	    LooperThread looperThread = new LooperThread(this);
	    looperThread.start();
	    collectDeviceInfo(context);
	    saveCrashLog(ex);
	    return true;
	  }
	  
	  public void collectDeviceInfo(Context ctx) {
	    try {
	        PackageManager pm = ctx.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
	        if (pi != null) {
	          String versionName = pi.versionName == null ? "null" : pi.versionName;
	          String versionCode = pi.versionCode + "";
	          deviceInfo.put("versionName", versionName);
	          deviceInfo.put("versionCode", versionCode);
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    // Reads Build's static fields by reflection; the argument to get is ignored for static
	    // fields.
	    Field[] fields = Build.class.getDeclaredFields();
	    for (Field field : fields) {
	        try {
	            field.setAccessible(true);
	            deviceInfo.put(field.getName(), field.get("").toString());
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        }
	    }
	  }
	  @Override
	  public void uncaughtException(Thread thread, Throwable ex) {
	    // With a non-null throwable, or with no previous handler, the process is killed after a
	    // three-second pause.
	    if (!handleException(ex) && defaultHandler != null) {
	      defaultHandler.uncaughtException(thread, ex);
	    } else {
	        try {
	            Thread.sleep(3000);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	        android.os.Process.killProcess(android.os.Process.myPid());
	        System.exit(1);
	    }
	  }
}
