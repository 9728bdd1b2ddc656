/*
 * Drives PayActivity under Robolectric against a local SdkServer offering the google and paypal
 * pay types. It checks the page text in two languages, the receipt posted after each pay type, the
 * cancel path and both close paths. setUp points Net at the server, records every onPay code, sets
 * user u7 and sets English; tearDown stops the server.
 */
package org.garrivo.sdk;

import static org.garrivo.sdk.PayExample.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.garrivo.sdk.activities.PayActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.PayProviderActivity;
import stub.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	/**
	 * Every onPay code in call order; payPostsReceiptOrFails also uses its size to count finished
	 * payments.
	 */
	private final List<Integer> m_codes = new ArrayList<Integer>();
	private SdkServer m_server;

	@Before
	public void setUp() throws Exception {
		m_server = new SdkServer("google", "paypal");
		Net.getInstance().setBaseUrl(m_server.getUrl());
		MGSDK.SetCallback(new MGSDK.MGCallbackInterface() {
			@Override
			public void onPay(int errorCode) {
				m_codes.add(errorCode);
			}
		});
		MGDatas.getInstance().setCurUserInfo(new UserInfo("u7"));
		MGSDK.setLang("en");
	}

	@After
	public void tearDown() {
		m_server.stop();
	}

	@Test
	public void showsUsersPayTypesInLanguage() throws Exception {
		PayActivity page = open();
		assertEquals("100 gems", text(page, R.id.textViewPayNameTitle));
		assertEquals("$9.99", text(page, R.id.textViewPayPriceNumber));
		assertEquals(2, ((ListView) page.findViewById(R.id.listView)).getCount());
		assertTrue(m_server.m_requests.get(0).startsWith("paytypes {\"userid\":\"u7\""));
		// The second page opens after the language change, so its price and strings come from the
		// Chinese resources.
		MGSDK.setLang("zh");
		page = open();
		assertEquals("9.99元", text(page, R.id.textViewPayPriceNumber));
		assertEquals("支付成功", page.getString(R.string.paysucc));
		// With no current user the page sends no pay-type request. The sleep gives any stray
		// request time to reach the server, which must still hold only the two earlier requests.
		MGDatas.getInstance().setCurUserInfo(null);
		Robolectric.buildActivity(PayActivity.class).setup();
		Thread.sleep(300);
		assertEquals(2, m_server.m_requests.size());
	}

	@Test
	public void payPostsReceiptOrFails() throws Exception {
		PayProviderActivity.m_pay = true;
		// Item 0 is google and item 1 is paypal, in the server's order, and their receipts go to
		// gppay and paypal.
		String[] receipts = { "gppay", "paypal" };
		for (int i = 0; i < 2; ++i) {
			PayActivity page = open();
			tapAndAnswer(page, i);
			// Each finished payment adds three server requests, the last being the receipt, and
			// one onPay code, so the round is done at 3 requests after the first payment and 6
			// after the second.
			await(() -> m_server.m_requests.size() == 3 * m_codes.size());
			assertTrue(m_server.m_requests.get(m_server.m_requests.size() - 1).startsWith(receipts[i]));
			assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
			assertTrue(page.isFinishing());
		}
		// With the provider refusing, the page reports 401 and shows PayPluginAction's "pay
		// cancel" message as a toast.
		PayProviderActivity.m_pay = false;
		tapAndAnswer(open(), 0);
		assertEquals(Arrays.asList(0, 0, 401), m_codes);
		assertEquals("pay cancel", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyAndButtonGive402() throws Exception {
		PayActivity page = open();
		page.onBackPressed();
		assertTrue(page.isFinishing());
		page = open();
		((ViewGroup) page.findViewById(R.id.listView).getParent()).getChildAt(3).performClick();
		assertTrue(page.isFinishing());
		// The back key and the click on the fourth child of the list's parent each finish the page
		// and report 402 once.
		assertEquals(Arrays.asList(402, 402), m_codes);
	}
}
