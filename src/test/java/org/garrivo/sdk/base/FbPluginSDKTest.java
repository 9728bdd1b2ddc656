/*
 * Checks FbPluginSDK's login, logout, share and event logging against a Facebook SDK that answers
 * through activity results and keeps logged events in a static list. setUp inits the plugin on a
 * fresh Robolectric activity. answer replays the last activity the plugin started with a chosen
 * result, then runs the main looper so posted callbacks such as the graph request finish.
 */
package org.garrivo.sdk.base;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FbPluginSDKTest {
	private final RecordingCallback m_callback = new RecordingCallback();
	private final FbPluginSDK m_sdk = new FbPluginSDK();
	private Activity m_activity;

	@Before
	public void setUp() {
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		// No parameter map is passed, and the tests expect init to work with null.
		m_sdk.init(m_activity, null);
	}

	private void answer(int resultCode, Intent data) {
		// Reusing the started request code lets the callback manager find the callback registered
		// for it; without idle(), the posted graph callback would never run.
		m_sdk.onActivityResult(shadowOf(m_activity).getNextStartedActivityForResult().requestCode, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginCancelErrorAndLogout() {
		m_sdk.login(m_callback, m_activity);
		// The user_id extra becomes the token's user id. The graph request then answers
		// token_for_business as "token_for_business_u1", which gives "0 token_for_business_u1 u1".
		answer(RESULT_OK, new Intent().putExtra("user_id", "u1"));
		// Starting another login leaves no current token before the answer arrives.
		m_sdk.login(m_callback, m_activity);
		assertNull(AccessToken.getCurrentAccessToken());
		// A cancel without data reports code 2, while a cancel carrying an error extra reports
		// code 1 with that message.
		answer(RESULT_CANCELED, null);
		m_sdk.login(m_callback, m_activity);
		answer(RESULT_CANCELED, new Intent().putExtra("error", "network down"));
		m_sdk.login(m_callback, m_activity);
		answer(RESULT_OK, new Intent().putExtra("user_id", "u2"));
		m_sdk.logout(m_callback);
		assertNull(AccessToken.getCurrentAccessToken());
		assertEquals(Arrays.asList("0 token_for_business_u1 u1", "2 cancel login", "1 network down",
				"0 token_for_business_u2 u2"), m_callback.m_results);
	}

	@Test
	public void shareShowsLink() {
		// Expected extras: shareurl "s" becomes the link, and the space in url "a b" turns into a
		// hyphen in the image, "a-b".
		m_sdk.share("{\"url\":\"a b\",\"title\":\"t\",\"msg\":\"m\",\"advtxt\":\"q\",\"shareurl\":\"s\"}", m_callback);
		Intent shown = shadowOf(m_activity).peekNextStartedActivityForResult().intent;
		assertEquals("s", shown.getStringExtra("url"));
		assertEquals("a-b", shown.getStringExtra("image"));
		answer(RESULT_OK, null);
		// A share success reports code 0 with two empty strings, so the recorded text is "0"
		// followed by two spaces.
		assertEquals(Arrays.asList("0  "), m_callback.m_results);
	}

	@Test
	public void logsInitPurchaseAndLogin() {
		m_sdk.logEventByAppfler("purchase", "{\"money\":9.99}");
		m_sdk.logEventByAppfler("login", "{}");
		List<String> logged = AppEventsLogger.m_logged;
		// m_logged is static and shared across tests, and each setUp adds af_init, so only the
		// last three entries are compared: init, the 9.99 USD purchase and the login.
		assertEquals(Arrays.asList("af_init", "fb_mobile_purchase 9.99 USD", "af_login"), logged.subList(logged.size() - 3, logged.size()));
	}
}
