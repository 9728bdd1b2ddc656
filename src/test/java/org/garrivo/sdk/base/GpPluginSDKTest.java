/*
 * Checks GpPluginSDK's AppsFlyer start, advertising and AppsFlyer ids, Google account login and
 * logout, and event mapping. setUp clears the signed-in account, which Plus.AccountApi keeps in a
 * static field, then inits the plugin with an appflyerId key. Events land in the shared
 * AppsFlyerLib instance, so the tests read only the tail of that list.
 */
package org.garrivo.sdk.base;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.plus.Plus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.garrivo.sdk.PayExample;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpPluginSDKTest {
	private final RecordingCallback m_callback = new RecordingCallback();
	private final GpPluginSDK m_sdk = new GpPluginSDK();
	/**
	 * This is the singleton's own list, so it also holds events from earlier tests in the process.
	 */
	private final List<String> m_events = AppsFlyerLib.getInstance().m_events;
	private Activity m_activity;

	@Before
	public void setUp() {
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without this reset, an account left by an earlier test would let the client connect at
		// once.
		Plus.AccountApi.m_account = null;
		m_sdk.init(m_activity, Collections.singletonMap("appflyerId", "dev-key"));
	}

	@Test
	public void initTracksAndFetchesIds() throws Exception {
		assertEquals("dev-key", AppsFlyerLib.getInstance().m_devKey);
		assertEquals("af_init", m_events.get(m_events.size() - 1));
		String gaid = AdvertisingIdClient.getAdvertisingIdInfo(m_activity).getId();
		// The advertising id arrives in the background, so this waits; both sides read the same
		// id, which AdvertisingIdClient creates only once.
		PayExample.await(() -> m_sdk.getGaid().equals(gaid));
		assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(m_activity), m_sdk.getFlyerId());
	}

	@Test
	public void loginPickedCancelledAndLogout() {
		m_sdk.login(m_callback, m_activity);
		// With no account, connecting fails and the account picker is started with request code
		// 1000; nothing has been reported yet.
		assertEquals(1000, shadowOf(m_activity).getNextStartedActivityForResult().requestCode);
		assertTrue(m_callback.m_results.isEmpty());
		m_sdk.onActivityResult(1000, RESULT_CANCELED, null);
		m_sdk.login(m_callback, m_activity);
		// Setting the account before RESULT_OK lets the reconnect succeed; success carries the
		// person id and the account name.
		Plus.AccountApi.m_account = "p1@mail.test";
		m_sdk.onActivityResult(1000, RESULT_OK, null);
		assertEquals(Arrays.asList("1 login cancel", "0 " + Plus.PeopleApi.getCurrentPerson(null).getId() + " p1@mail.test"),
				m_callback.m_results);
		m_sdk.logout(m_callback);
		assertNull(Plus.AccountApi.m_account);
		// After logout no account is set, so onConnected finds no current person and reports
		// failure code 1.
		m_sdk.onConnected(null);
		assertEquals("1 no current person", m_callback.m_results.get(2));
	}

	@Test
	public void tracksPurchaseLoginAndOtherEvents() {
		m_sdk.logEventByAppfler("purchase", "{\"money\":9.99,\"paytype\":\"google\",\"billno\":\"B1\"}");
		m_sdk.logEventByAppfler("login", "");
		m_sdk.logEventByAppfler("levelup", "{\"level\":3}");
		// purchase maps money, paytype and billno to revenue, content type and content id with
		// USD. An empty login string gives af_login with no values, and other actions keep their
		// name and JSON fields. Values print key-sorted because AppsFlyerLib copies them into a
		// TreeMap.
		assertEquals(Arrays.asList("af_purchase{af_content_id=B1, af_content_type=google, af_currency=USD, af_revenue=9.99}",
				"af_login{}", "levelup{level=3}"), m_events.subList(m_events.size() - 3, m_events.size()));
	}
}
