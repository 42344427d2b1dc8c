/*
 * Builds server base URLs for RPC, files, upload and socket use. Each value comes from
 * StringCodec.decode and is passed through orLocalServer. The result is cached in a static field
 * on the first call that gives a non-empty value. Join methods prefix a cached base to a path
 * tail. Once cached, a base is not recomputed, so later changes to MyApplication.localServer are
 * not seen.
 */
package com.brarodex.app.jttxl.common.image;

import com.brarodex.app.jttxl.common.MyApplication;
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

	/** A hidden host that comes back empty stands for the local server setting. */
	private static String orLocalServer(String host, String path) {
		if (host.length() == 0 && MyApplication.localServer.length() > 0) {
			return "http://" + MyApplication.localServer + path;
		}
		return host;
	}

	public static String getRootHost() {
		// The empty-length check doubles as the "not yet computed" test, so an empty result is
		// computed again on each call.
		if (rootHost.length() == 0) {
			rootHost = orLocalServer(new String(StringCodec.decode("")), "/rpc");
		}
		return rootHost;
	}

	public static String joinRootPath(String tail) {
		// A null or empty tail returns "" before the base is computed or cached.
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (rootPath.length() == 0) {
				rootPath = orLocalServer(new String(StringCodec.decode("")), "/files/");
			}
			return rootPath + tail;
		}
	}

	public static String getSecureHost() {
		if (secureHost.length() == 0) {
			secureHost = orLocalServer(new String(StringCodec.decode("")), "/");
		}
		return secureHost;
	}

	public static String joinSecurePath(String tail) {
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (securePath.length() == 0) {
				securePath = orLocalServer(new String(StringCodec.decode("")), "/files/");
			}
			return securePath + tail;
		}
	}

	public static String getCdnHost() {
		if (cdnHost.length() == 0) {
			// Unlike the other hosts, no path suffix is added for the local-server case.
			cdnHost = orLocalServer(new String(StringCodec.decode("")), "");
		}
		return cdnHost;
	}

	public static String joinCdnPath(String tail) {
		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (cdnPath.length() == 0) {
				cdnPath = orLocalServer(new String(StringCodec.decode("")), "/files/");
			}
			return cdnPath + tail;
		}
	}

	public static String getUploadHost() {
		if (uploadHost.length() == 0) {
			uploadHost = orLocalServer(new String(StringCodec.decode("")), "/upload");
		}
		return uploadHost;
	}

	public static String joinUploadPath(String tail) {

		if (tail == null || tail.length() == 0) {
			return "";
		} else {
			if (uploadPath.length() == 0) {
				uploadPath = orLocalServer(new String(StringCodec.decode("")), "/files/");
			}
			return uploadPath + tail;
		}
	}

	/**
	 * Here the argument is a suffix appended after the socket base, not a standalone host.
	 */
	public static String joinSocketHost(String host) {

		if (host == null || host.length() == 0) {
			return "";
		} else {
			if (socketHost.length() == 0) {
				socketHost = orLocalServer(new String(StringCodec.decode("")), "");
			}
			return socketHost + host;
		}
	}

}
