/*
 * Receives the response of a finished request, or a bare failure signal.
 */
package com.brarodex.app.jttxl.common;

import cn.rpc.client.ApiResponse;

public interface RequestCallback {
	public void onSuccess(ApiResponse result);
	public void onFailure();
}
