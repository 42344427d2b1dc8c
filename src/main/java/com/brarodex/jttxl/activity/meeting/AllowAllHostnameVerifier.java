/*
 * Checks HTTPS host names by handing each check to the platform default verifier, which is read
 * once when the class loads, and rejects every host when no usable default exists.
 */
package com.brarodex.jttxl.activity.meeting;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    
	private static final HostnameVerifier PLATFORM_VERIFIER =
			HttpsURLConnection.getDefaultHostnameVerifier();

	final MeetingReservationActivity activity;

	AllowAllHostnameVerifier(MeetingReservationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {   
		// A missing default, or one that is itself this class, returns false instead of throwing
		// or calling back into this method.
		if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof AllowAllHostnameVerifier) {
			return false;
		}
        return PLATFORM_VERIFIER.verify(hostname, session);   
    }
}
