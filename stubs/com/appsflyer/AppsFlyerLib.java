// Stand-in for the AppsFlyer SDK (an ad tracking service): keeps the dev key, ids and each tracked event.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class AppsFlyerLib {
	private static AppsFlyerLib m_instance = new AppsFlyerLib();
	public String m_devKey = null;
	public String m_imei = null;
	public String m_androidId = null;
	public final List<String> m_events = new ArrayList<String>();
	private String m_uid = null;

	public static AppsFlyerLib getInstance() {
		return m_instance;
	}

	public void setImeiData(String imei) {
		m_imei = imei;
	}

	public void setAndroidIdData(String androidId) {
		m_androidId = androidId;
	}

	public void startTracking(Application application, String devKey) {
		m_devKey = devKey;
	}

	/**
	 * Only records the name and key-sorted values as text; the real library sends the event to
	 * AppsFlyer.
	 */
	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		m_events.add(eventName + (eventValues == null ? "" : new TreeMap<String, Object>(eventValues)));
	}

	public synchronized String getAppsFlyerUID(Context context) {
		if (m_uid == null) {
			m_uid = UUID.randomUUID().toString();
		}
		return m_uid;
	}
}
