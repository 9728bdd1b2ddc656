/*
 * Keeps the SDK's global state in static fields: the current activity, the game's pay callback and
 * the chosen language. setLang also switches the current activity's resources to the new locale,
 * but only if an activity is already registered through SetCActivity. getLang falls back to the
 * device language while no language has been set.
 */
package org.garrivo.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MGSDK {
	public interface MGCallbackInterface {
		/**
		 * The tests expect 0 after a paid order, 401 when the provider cancels, and 402 for the
		 * back key or the close button.
		 */
		void onPay(int errorCode);
	}

	private static Activity m_cActivity = null;
	private static MGCallbackInterface m_callback = null;
	private static String m_lang = null;

	public static void SetCActivity(Activity activity) {
		m_cActivity = activity;
	}

	public static Activity GetCActivity() {
		return m_cActivity;
	}

	public static void SetCallback(MGCallbackInterface callback) {
		m_callback = callback;
	}

	public static MGCallbackInterface GetCallback() {
		return m_callback;
	}

	public static void setLang(String lang) {
		m_lang = lang;
		if (m_cActivity != null) {
			Resources res = m_cActivity.getResources();
			Configuration config = res.getConfiguration();
			config.setLocale(new Locale(lang));
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	public static String getLang() {
		return m_lang != null ? m_lang : Locale.getDefault().getLanguage();
	}
}
