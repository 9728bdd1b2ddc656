// Stand-in for the Facebook SDK.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
	public static final List<String> m_logged = new ArrayList<String>();

	/**
	 * Does nothing here; the real call logs an app activation.
	 */
	public static void activateApp(Application application) {
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		m_logged.add(eventName);
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		m_logged.add("fb_mobile_purchase " + amount.doubleValue() + " " + currency);
	}
}
