package com.brarodex.app.jttxl.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/** The MD5 of the UTF-8 bytes as 32 lowercase hex digits; null stays null. */
	public static String md5(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			for (byte b : digest) {
				builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
}
