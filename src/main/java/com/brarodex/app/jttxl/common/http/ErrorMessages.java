/*
 * Lazily builds one static map from server error codes to Chinese messages for the user, and
 * returns that same mutable map to every caller.
 */
package com.brarodex.app.jttxl.common.http;

import java.util.HashMap;

public class ErrorMessages {

	private static HashMap<String, String> errorMessages;

	public static HashMap<String, String> getErrorMessages() {

		// Both checks are needed. The size test refills the map if a caller emptied it, since the
		// same instance is handed out.
		if (errorMessages == null) {
			errorMessages = new HashMap<String, String>();
		}

		if (errorMessages.size() < 1) {

			errorMessages.put("10001", "请求格式错误或请求内容不完整");
			// Several codes (10004, 10005, 10007, 11089) share one message, so looking up a
			// message does not identify a single code.
			errorMessages.put("10004", "服务器繁忙，请重式。");
			errorMessages.put("10005", "服务器繁忙，请重式。");
			errorMessages.put("10007", "服务器繁忙，请重式。");
			errorMessages.put("11030", "会议资源不足");
			errorMessages.put("11089", "服务器繁忙，请重式。");
			errorMessages.put("11002", "参数错误");
			errorMessages.put("11032", "会议方数超过限制");
			errorMessages.put("11037", "不支持会议媒体类型");
			errorMessages.put("11038", "会议时长超过限制");
			errorMessages.put("11040", "会议开始时间小于当前时间");
			errorMessages.put("11041", "不能预订超过一年时限的会议");
			errorMessages.put("11043", "与会者人数大于设置的与会者数");
			errorMessages.put("11090", "周期会议子会议个数规格限定为60个");
			errorMessages.put("11104", "会议方数错误");
			errorMessages.put("11118", "会议达到最大人数");

			// These four codes all map to the same message.
			errorMessages.put("11113", "无电话会议使用权限，请联系客服");
			errorMessages.put("11114", "无电话会议使用权限，请联系客服");
			errorMessages.put("11115", "无电话会议使用权限，请联系客服");
			errorMessages.put("11116", "无电话会议使用权限，请联系客服");

			errorMessages.put("1010001", "连接系统失败，请稍后重试");
			errorMessages.put("1010021", "连接系统失败，请稍后重试");
			errorMessages.put("1000000", "连接系统失败，请稍后重试");
			// The key is the four-character text "null", not a null reference.
			errorMessages.put("null", "连接系统失败，请稍后重试");

		}
		return errorMessages;
	}
}
