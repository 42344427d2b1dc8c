package com.brarodex.app.jttxl.util;

/**
 * The code hides its host names behind this codec. By the owner's rule nothing is decoded here:
 * every call gives an empty array, and Endpoints then uses the local server setting.
 */
public class StringCodec {

	public static byte[] decode(String encoded) {
		return new byte[0];
	}
}
