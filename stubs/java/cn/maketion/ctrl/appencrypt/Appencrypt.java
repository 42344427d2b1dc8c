/*
 * Stand-in for the card-scan vendor's native payload cipher (cn.maketion.ctrl.appencrypt, a JNI
 * library of unknown algorithm that no registry serves). It only carries the bytes: a(data, key)
 * "encrypts" and a(data, offset, count, key) "decrypts" by copying them into the SDK's buffer
 * (cn.calbetor.mix.CommonUtils: buffer, position). The replacement server's card-scan API
 * (stubs.server.ScanApi) reads and writes its bodies the same way.
 */
package cn.maketion.ctrl.appencrypt;

import cn.calbetor.mix.CommonUtils;

public final class Appencrypt {

	public static CommonUtils a(byte[] data, Object key) {
		return a(data, 0, data.length, key);
	}

	public static CommonUtils a(byte[] data, int offset, int count, Object key) {
		CommonUtils out = new CommonUtils(count);
		System.arraycopy(data, offset, out.buffer, 0, count);
		out.position = count;
		return out;
	}
}
