/*
 * Reacts to phone call state changes. While the phone rings, and the p_show_call_photo preference
 * is "1", it shows the call card and queues a CallPhotoRunnable on the service handler. When the
 * call goes idle it removes the floating view.
 */
package com.brarodex.jttxl.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarodex.app.jttxl.widget.FloatingWindow;

class CallStateListener extends PhoneStateListener {
	final JttxlService service;

	CallStateListener(JttxlService service) {
		this.service = service;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// This is re-read on every state change, with a default of "1", so a change to the
		// preference takes effect at the next call event.
		service.enabled = "1".equals(service.prefs.getString("p_show_call_photo", "1"));
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			if (service.enabled) {
				PhoneStatReceiver.showCallCard(service.context, incomingNumber);
				// The runnable runs 1000 ms later on service.handler, not on the thread that made
				// this callback.
				service.handler.postDelayed(new CallPhotoRunnable(this), 1000L);
			}
			return;
		case TelephonyManager.CALL_STATE_IDLE:
			Log.i("JttxlService", "====CALL_STATE_IDLE close()=== ：");
			// This runs even when the feature is disabled, so a floating view is still removed
			// when the call ends.
			FloatingWindow.removeFloatView(service.context);
			return;
		default:
			return;
		}
	}
}
