/*
 * Holds a runnable example of the game-side setup plus helpers that PayActivityTest imports
 * statically. open builds a PayActivity from a fixed order intent and waits until the pay-type
 * list has been filled from the server. tapAndAnswer clicks a pay type and catches the activity
 * started for result. It then runs the provider activity on that intent and feeds the provider's
 * result code and intent back to the page.
 */
package org.garrivo.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.garrivo.sdk.activities.PayActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.PayProviderActivity;
import stub.SdkServer;

// The game's part: open the pay page, tap a pay type, let the pay provider answer.
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	@Test
	public void run() throws Exception {
		SdkServer server = new SdkServer("google", "paypal", "alipay");
		Net.getInstance().setBaseUrl(server.getUrl());
		MGSDK.SetCallback(new MGSDK.MGCallbackInterface() {
			@Override
			public void onPay(int errorCode) {
				System.out.println("onPay " + errorCode);
			}
		});
		// A current user is needed: PayActivityTest shows that no pay-type request is sent while
		// it is null.
		MGDatas.getInstance().setCurUserInfo(new UserInfo("player1"));
		PayActivity page = open();
		System.out.println(text(page, R.id.textViewPayNameTitle) + " " + text(page, R.id.textViewPayPriceNumber)
				+ ", pay types: " + ((ListView) page.findViewById(R.id.listView)).getCount());
		tapAndAnswer(page, 0);
		server.stop();
	}

	static PayActivity open() throws InterruptedException {
		// The tests read goodsname back as the title "100 gems" and price as "$9.99" in English or
		// "9.99元" in Chinese.
		Intent intent = new Intent().putExtra("billno", "T1").putExtra("productid", "gem100").putExtra("price", "9.99")
				.putExtra("cashtype", "USD").putExtra("goodsname", "100 gems").putExtra("bill_info", "info")
				.putExtra("reserved", "r1").putExtra("notifyurl", "http://game.test/notify");
		final PayActivity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// The list fills only after the paytypes reply has been posted to the main thread, so
		// await has to run the main looper while it polls.
		await(() -> ((ListView) page.findViewById(R.id.listView)).getCount() > 0);
		return page;
	}

	static String text(PayActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static void tapAndAnswer(PayActivity page, int item) throws InterruptedException {
		ListView listView = page.findViewById(R.id.listView);
		// With a null view, the list's item click listener is called with just the position and
		// its id.
		listView.performItemClick(null, item, listView.getItemIdAtPosition(item));
		// The provider may start only after background work, so this polls instead of checking
		// once.
		await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		// Only create() runs; the result code and intent the provider has set by then are handed
		// back by receiveResult, as if the provider had finished.
		PayProviderActivity provider = Robolectric.buildActivity(PayProviderActivity.class, request).create().get();
		shadowOf(page).receiveResult(request, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
	}

	/**
	 * Polls up to 500 times, each time sleeping 10 ms and then running any due main-looper tasks,
	 * so it gives up after about 5 s and fails the assertion. A condition that is already true
	 * returns at once without touching the looper.
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); ++i) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
