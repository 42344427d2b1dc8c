/*
 * Checks certificate chains by delegating to the platform's default X509 trust manager, which each
 * instance looks up once when it is constructed. When none can be found, every client or server
 * check throws CertificateException and no accepted issuers are reported.
 */
package com.brarodex.jttxl.activity.meeting;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificatesManager implements X509TrustManager{
    
	final MeetingReservationActivity activity;

	private final X509TrustManager platformTrustManager;

	TrustAllCertificatesManager(MeetingReservationActivity activity){
		this.activity = activity;
		this.platformTrustManager = loadPlatformTrustManager();
	}

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default set of trusted
			// certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager in the factory's list is used; a GeneralSecurityException
			// is logged and handled like finding none, giving null.
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
		// Without a platform manager, the check throws instead of passing, so the chain is
		// refused.
		if (platformTrustManager == null) {
			throw new CertificateException("No X509TrustManager available");
		}
		platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No X509TrustManager available");
		}
		platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
		if (platformTrustManager == null) {
			// An empty array is returned rather than null when no platform manager exists.
			return new X509Certificate[0];
		}
        return platformTrustManager.getAcceptedIssuers();
    }

}
