// Stand-in for Google Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;
	private final int m_errorCode;
	private final Intent m_resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		m_errorCode = errorCode;
		m_resolution = resolution;
	}

	public int getErrorCode() {
		return m_errorCode;
	}

	public String getErrorMessage() {
		return "connection error " + m_errorCode;
	}

	public boolean hasResolution() {
		return m_resolution != null;
	}

	/**
	 * Starts a plain intent; the real result sends a pending intent.
	 */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(m_resolution, requestCode);
	}
}
