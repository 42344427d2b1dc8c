package com.brarodex.app.jttxl.common.image;

import com.brarodex.app.jttxl.util.StringCodec;

public class Endpoints {

	private static String rootHost = "";
	private static String cdnPath = "";
	private static String rootPath = "";
	private static String securePath = "";
	private static String secureHost = "";
	private static String cdnHost = "";
	private static String uploadHost = "";
	private static String socketHost = "";
	private static String uploadPath = "";

	public static String getRootHost() {
		if (rootHost.length() == 0) {
			rootHost = new String(StringCodec.decode(""));
		}
		return rootHost;
	}

	public static String joinRootPath(String tail) {
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (rootPath.length() == 0) {
				rootPath = new String(StringCodec.decode(""));
			}
			return rootPath + tail;
		}
	}

	public static String getSecureHost() {
		if (secureHost.length() == 0) {
			secureHost = new String(StringCodec.decode(""));
		}
		return secureHost;
	}

	public static String joinSecurePath(String tail) {
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (securePath.length() == 0) {
				securePath = new String(StringCodec.decode(""));
			}
			return securePath + tail;
		}
	}

	public static String getCdnHost() {
		if (cdnHost.length() == 0) {
			cdnHost = new String(StringCodec.decode(""));
		}
		return cdnHost;
	}

	public static String joinCdnPath(String tail) {
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (cdnPath.length() == 0) {
				cdnPath = new String(StringCodec.decode(""));
			}
			return cdnPath + tail;
		}
	}

	public static String getUploadHost() {
		if (uploadHost.length() == 0) {
			uploadHost = new String(StringCodec.decode(""));
		}
		return uploadHost;
	}

	public static String joinUploadPath(String tail) {

		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (uploadPath.length() == 0) {
				uploadPath = new String(StringCodec.decode(""));
			}
			return uploadPath + tail;
		}
	}

	public static String joinSocketHost(String host) {

		if (host == null || host.length() == 0) {
			return "";
		} else {
			if (socketHost.length() == 0) {
				socketHost = new String(StringCodec.decode(""));
			}
			return socketHost + host;
		}
	}

}
