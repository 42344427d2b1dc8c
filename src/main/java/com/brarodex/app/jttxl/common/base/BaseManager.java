package com.brarodex.app.jttxl.common.base;

import android.content.Context;

/**
 * Base of the app's data managers, each made for the context it works in.
 */
public class BaseManager {

	public BaseManager(Context context) {
	}
}
