/*
 * Long-running, start-only service that sets up background monitoring in onCreate. It schedules a
 * repeating daily alarm that starts TxlUpdateService, registers content observers on the SMS and
 * contacts providers, and registers a call-state listener. It also starts a worker thread. Each
 * observer, listener and runnable is handed this service. The public helpers
 * clearEnterpriseDataOnSms and recordCardChange read the context and prefs fields, which are set
 * only in onCreate. onDestroy unregisters the observers and the listener using the same instances.
 */
package com.brarodex.jttxl.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.LoginActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.PrefsHelper;

import java.util.Calendar;

public class JttxlService extends Service
{
	Handler handler = null;
	/**
	 * Set to this in onCreate; clearEnterpriseDataOnSms hands it to LocalDataInitializer, so it is
	 * null before onCreate.
	 */
	Context context = null;
	/**
	 * Created in onCreate; recordCardChange writes through it and would fail with a null pointer
	 * if called earlier.
	 */
	PrefsHelper prefs;
	boolean enabled = true;
	/**
	 * Built with a Handler bound to the thread that constructs the service. It is registered on
	 * the contacts URI in onCreate and unregistered in onDestroy, so the same instance must be
	 * kept.
	 */
	public ContentObserver contactObserver = new JttxlContentObserver(this,new Handler());
	
	private ContentObserver smsObserver = new SmsContentObserver(this,new Handler()); 
	/**
	 * Null until onCreate; onDestroy checks it before switching the TelephonyManager listener off.
	 */
	private PhoneStateListener callStateListener = null;
	//启动自动更新闹钟
	public static void scheduleUpdateAlarm(Context context)
	{
		// Request code 0, no extras and flags 0, so each call returns a PendingIntent matching the
		// earlier one; this is what lets cancel() below find an existing alarm.
		PendingIntent sender = PendingIntent.getService(context, 0, new Intent(context, TxlUpdateService.class), 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		
		// Drops any alarm already set with this PendingIntent, so repeated onCreate calls
		// reschedule rather than stack.
		alarmManager.cancel(sender);
		
		Calendar time = Calendar.getInstance();
		// Chooses the first trigger day. At 11:00 it is today at 12:30. At 12:00 or later, even at
		// 12:10, the day is moved forward, so the first run is tomorrow at 12:30.
		if (time.get(Calendar.HOUR_OF_DAY) >= 12) {
			time.add(Calendar.DAY_OF_MONTH, 1);
        }
		time.set(Calendar.HOUR_OF_DAY, 12);
		time.set(Calendar.MINUTE, 30);
		// Milliseconds stay as read from the clock, so the trigger falls within the second after
		// 12:30:00.
		time.set(Calendar.SECOND, 0);
		Log.i("JttxlService", "=====启动闹钟服务====");
		// 触发时间取自日历，需使用墙上时钟类型的闹钟
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}
	
	/**
	 * NEW_TASK is required because a service has no activity task to start into. CLEAR_TOP removes
	 * activities above an existing LoginActivity. FLAG_CANCEL_CURRENT discards an earlier matching
	 * PendingIntent before a new one is made.
	 */
	private PendingIntent createLoginIntent()
	{
		Intent it = new Intent(this, LoginActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		
		return PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * Returning null means clients can only start this service, never bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	/**
	 * prefs and context are assigned before anything is registered, because recordCardChange and
	 * clearEnterpriseDataOnSms read them.
	 */
	@Override
	public void onCreate() 
	{
		super.onCreate();
		Log.i("JttxlService", "onCreate 服务启动");
		prefs = new PrefsHelper(this);
		this.context = this;
		//闹钟自动更新任务 定时任务
		scheduleUpdateAlarm(this);
		//收发短信
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
			
		//监视联系人数据库库变化
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
		//监听通话状态
		
		TelephonyManager tm = (TelephonyManager)getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		// Kept in a field so onDestroy can pass the same instance with LISTEN_NONE.
		callStateListener = new CallStateListener(this);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		// The runnable receives this service; no reference to the thread is kept.
		new Thread(new LooperThreadRunnable(this)).start();
	}

	/**
	 * 发现收到政企账号停用的短信，自动清除数据。
	 */
	public void clearEnterpriseDataOnSms() 
	{
		//查询短信
		ContentResolver cr = JttxlService.this.getContentResolver(); 
		// Matches unread inbox messages whose address starts with the err_sms_number resource and
		// whose body contains the suspension notice, newest first. Only whether any row exists is
		// used.
		Cursor c = cr.query(Uri.parse("content://sms/inbox"), new String[]{"_id", "body", "address","read"}, "address like '" + this.getResources().getString(R.string.err_sms_number)+ "%' and body like '%已经停用， 请与管理员联系%' and read= 0", new String[]{},"date desc");
		try
		{
			if (c != null)
			{
				// A single match is enough: migrateDatabase runs first, then the login screen is
				// opened.
				if (c.moveToNext()) 
				{
					new LocalDataInitializer(context).migrateDatabase();
		
					// send() can throw if the PendingIntent was cancelled; the catch below logs
					// that case.
					createLoginIntent().send();
					
					Log.e("JttxlService", "清除所有政企数据");
				}
			}
		} 
		catch (Exception e) {
			// Query, migration and send failures are logged and swallowed, so no exception reaches
			// the caller.
			Log.e("JttxlService", "自动读取短信清除数据异常", e);
		}
		finally 
		{
			// Close has its own guard so a failure there cannot escape the finally block.
			try 
			{
				if (c != null) 
				{
					c.close();
				}
			}
			catch (Exception e) 
			{
			}
		}
	}
	
	/**
	 * 人脉数据变化时，将变化时间记录到SharedPreference中
	 */
	public void recordCardChange()
	{
		// Stores the current epoch milliseconds, then calls ContactHelper.invalidateContacts; each
		// call overwrites the previous stamp.
		prefs.putLong("p_card_change_date", System.currentTimeMillis());
		ContactHelper.invalidateContacts();
	}

	/**
	 * Mirrors onCreate's registrations. The alarm is left scheduled.
	 */
	@Override
	public void onDestroy() 
	{
		getContentResolver().unregisterContentObserver(smsObserver);
		getContentResolver().unregisterContentObserver(contactObserver);
		if (callStateListener != null)
		{
			TelephonyManager tm = (TelephonyManager)getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
			tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}
	
	/**
	 * Keeps Service's default start mode; the start intent is not read.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Let it continue running until it is stopped.
		return super.onStartCommand(intent, flags, startId);
	}
	
}
