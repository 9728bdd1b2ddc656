// Stand-in for Google Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static String m_id = null;

	public static class Info {
		public String getId() {
			return m_id;
		}
	}

	/**
	 * Never throws, even on the main thread, where the real call throws.
	 */
	public static synchronized Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if (m_id == null) {
			m_id = UUID.randomUUID().toString();
		}
		return new Info();
	}
}
