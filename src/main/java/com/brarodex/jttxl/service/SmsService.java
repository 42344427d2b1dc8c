/*
 * Sends one text message for each start request and records its outcome through SmsManagerWrapper.
 * onStartCommand reads content, number and threadId, and on a failed SIM, DisplayUtils or number
 * check it saves a failed copy without sending. Otherwise it saves an outbox row and gives the
 * text to SmsManager, with sent and delivery PendingIntents that carry the row's URI.
 * MySmsReceiver writes type 2 or 5 to that row from the result broadcasts. PendingSmsCheckTask,
 * posted delayMinutes later, writes 5 if the type is still neither 0 nor 2.
 */
package com.brarodex.jttxl.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.util.Log;

import com.brarodex.jttxl.activity.sms.SmsManagerWrapper;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;

public class SmsService extends Service {
	/**
	 * Package-private so that PendingSmsCheckTask can use it. It is created lazily when null and
	 * replaced in every onStart.
	 */
	SmsManagerWrapper smsStore = null;
	private Context appContext = null;
	private MySmsReceiver sendReceiver = null;
	private MySmsReceiver deliveryReceiver = null;
	private int delayMinutes = 1;  //分钟
	
	private void registerSmsReceivers() {
        // The old pair is unregistered first, so a repeated call leaves only the newest two
        // receivers registered and held in the fields.
        unregisterSmsReceivers();
        sendReceiver = new MySmsReceiver();
        IntentFilter sendFilter = new IntentFilter("sms.send");
        registerReceiver(sendReceiver, sendFilter);
        
        deliveryReceiver = new MySmsReceiver();
        IntentFilter deliveryFilter = new IntentFilter("sms.delivery");
        registerReceiver(deliveryReceiver, deliveryFilter);
    }

	/**
	 * Nulling the fields makes a second call a no-op, since unregistering a receiver that isn't
	 * registered throws IllegalArgumentException.
	 */
	private void unregisterSmsReceivers() {
        if (sendReceiver != null) {
        	unregisterReceiver(sendReceiver);
        	sendReceiver = null;
        }
        if (deliveryReceiver != null) {
        	unregisterReceiver(deliveryReceiver);
        	deliveryReceiver = null;
        }
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		unregisterSmsReceivers();
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String content;
		String number;
		int tag;
		// A null intent makes the extras read throw. That case is caught here and the method
		// returns without sending anything.
		try {
            content = intent.getStringExtra("content");
            number = intent.getStringExtra("number");
            tag = intent.getIntExtra("threadId", 0);
        } catch (Exception e) {
        	Log.e("SmsService", "短信发送参数错误", e);
        	return super.onStartCommand(intent, flags, startId);
        }

        SmsManager sm = SmsManager.getDefault();
        Uri _uri = null;
        try {
            Log.d("smsService", "--->>>>>" + number);
            // On the first start, onStart hasn't run yet, because it is reached only through
            // super.onStartCommand at the end, so the store may still be null here.
            if (smsStore == null) {
                smsStore = new SmsManagerWrapper(this);
            }
        	// Each of the three checks shows a toast, saves a failed copy under threadId and
        	// returns, with no send and no check posted.
        	if (!DisplayUtils.hasSimCard(this)) {
        		CommonUtils.showToast(this, "发送失败：没有SIM卡，或SIM卡不可用。");
        		smsStore.saveFailedSms(number, content, tag);
        		return super.onStartCommand(intent, flags, startId);
        	}
        	if (DisplayUtils.isFetionMode(this)) {
        		CommonUtils.showToast(this, "发送失败：飞信模式下不能发送短信。");
        		smsStore.saveFailedSms(number, content, tag);
        		return super.onStartCommand(intent, flags, startId);
        	}
        	if (!PhoneNumberUtils.isGlobalPhoneNumber(number)) {
        		CommonUtils.showToast(this, "发送失败：无效的接收者。");
        		smsStore.saveFailedSms(number, content, tag);
        		return super.onStartCommand(intent, flags, startId);
        	}
        	// The row is saved before sending so that its URI can ride in both PendingIntents and
        	// be updated by the results.
        	_uri = smsStore.saveOutboxSms(number, content, tag);
            
            Intent sent = new Intent("sms.send");
            Intent delivery = new Intent("sms.delivery");
            sent.putExtra("uri", _uri);
            delivery.putExtra("uri", _uri);
            
            int _id = 0;
            try {
            	// The last path segment becomes the request code, so a path of /42 gives 42. A
            	// null _uri throws here, which is caught and leaves 0.
            	_id = CommonUtils.parseIntOrZero(_uri.getPath().substring(1));
            } catch (Exception ex) {
            	Log.e("SmsService", "短信ID获取失败。", ex);
            }
            
            // PendingIntent matching ignores extras, so with flags 0 a distinct request code keeps
            // this message's uri from being swapped for the uri of an earlier pending intent with
            // the same action and code.
            PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), _id, sent, 0);
            PendingIntent deliveryPI = PendingIntent.getBroadcast(getApplicationContext(), _id, delivery, 0);
            
            // Text longer than 70 characters is split by divideMessage, and every part shares the
            // same two intents. Each part's result therefore updates the same row, and a later
            // result overwrites an earlier one.
            if (content.length() > 70) {
                ArrayList<String> msgs = sm.divideMessage(content);
                ArrayList<PendingIntent> sentPis = new ArrayList<PendingIntent>();
                ArrayList<PendingIntent> deliveryPis = new ArrayList<PendingIntent>();
                // One entry is added per part so that both lists match the size of msgs.
                for (String msg : msgs) {
                    sentPis.add(sentPI);
                    deliveryPis.add(deliveryPI);
                }
                sm.sendMultipartTextMessage(number, null, msgs, sentPis, deliveryPis);
            } else {
            	sm.sendTextMessage(number, null, content, sentPI, deliveryPI);
            }
            
            PendingSmsCheckTask checkTask = new PendingSmsCheckTask(this, _uri);
            Handler handler = new Handler();
            // With delayMinutes 1, the delay is 1 * 60 * 1000 = 60000 ms. The Handler uses the
            // looper of the thread running onStartCommand.
            handler.postDelayed(checkTask, delayMinutes * 60 * 1000);  //X分钟后检查一次
            
            //unregister
            unregisterSmsReceivers();
            
        } catch (Exception ex) {
        	Log.e("SmsService", "短信发送异常", ex);
        	CommonUtils.showToast(this, "发送失败");
        	// If saving the outbox row already succeeded, the row is marked 5. If the failure came
        	// before saving, nothing is recorded.
        	if (_uri != null) {
        		try {
        			smsStore.updateType(_uri, 5);
        		} catch (Exception e) {
        			Log.e("SmsService", "短信发送结果处理失败", e);
        		}
        	}
        }
		// The platform's default onStartCommand calls onStart, so every start, early returns
		// included, re-registers both receivers and replaces smsStore.
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
    public void onStart(Intent intent, int startId) {
    	// The previous pair is unregistered before the new one is registered.
    	registerSmsReceivers();
    	this.appContext = this;
    	smsStore = new SmsManagerWrapper(appContext);
        super.onStart(intent, startId);
    }
	
	/**
	 * Non-static inner class, so it reads and fills the service's smsStore. Both actions are
	 * handled here and told apart by the action string.
	 */
	public class MySmsReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	//the uri of the sms
	    	Uri uri = (Uri) intent.getExtras().get("uri");
	    	
			// If the store is still null, it is created with the broadcast's context.
			if (smsStore == null) {
				smsStore = new SmsManagerWrapper(context);
			}

	        if (intent.getAction().equals("sms.send")) {
	            try {
	                // RESULT_OK writes 2. Each listed error code shows a toast naming the cause
	                // and writes 5, and any other code writes 5 silently.
	                switch (getResultCode()) {
	                    case Activity.RESULT_OK:
	                    	smsStore.updateType(uri, 2);
	                        break;
	                    case android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	                        CommonUtils.showToast(context, "发送失败");
	                        smsStore.updateType(uri, 5);
	                        break;
	                    case android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF:
	                        CommonUtils.showToast(context, "发送失败：没有信号");
	                        smsStore.updateType(uri, 5);
	                        break;
	                    case android.telephony.SmsManager.RESULT_ERROR_NULL_PDU:
	                        CommonUtils.showToast(context, "发送失败：没有短信格式描述单元");
	                        smsStore.updateType(uri, 5);
	                        break;
	                    case android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE:
	                        CommonUtils.showToast(context, "发送失败：短信服务不可用");
	                        smsStore.updateType(uri, 5);
	                        break;
	                    default:
	                    	smsStore.updateType(uri, 5);
	                        break;
	                }
	            } catch (Exception ex) {
	            	Log.e("SmsService", "短信发送结果处理失败", ex);
	            }
	        } else if (intent.getAction().equals("sms.delivery")) {
	            try {
	                // A successful delivery leaves the type set by the send result, and any other
	                // code writes 5. Exceptions are logged, not rethrown.
	                switch (getResultCode()) {
	                case Activity.RESULT_OK:
	                    break;
	                default:
	                	smsStore.updateType(uri, 5);
	                    break;
	                }
	            } catch (Exception ex) {
	            	Log.e("SmsService", "短信回执处理失败", ex);
	            }
	        }
	    }
	}
}
