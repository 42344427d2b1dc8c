/*
 * Stand-in for the push registration with Baidu's push service (the class is missing from the
 * project and the service is outside code that is not rebuilt): start() registers nothing, so the
 * app runs without push messages.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;

public class PushRegistrar {

	private static PushRegistrar instance;

	private PushRegistrar() {
	}

	public static synchronized PushRegistrar getInstance(Context context) {
		if (instance == null) {
			instance = new PushRegistrar();
		}
		return instance;
	}

	/** Starts the push registration; the stand-in has no push service to register with. */
	public void start() {
	}
}
