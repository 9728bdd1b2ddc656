/*
 * Starts the pay provider's activity for an order and bill number, then turns its result into a
 * SocialCallbackInterface call. doPay keeps the callback in a static field that onActivityResult
 * reads later. The caller must therefore forward its activity results here, and only one payment
 * can be pending at a time.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import stub.PayProviderActivity;

public class PayPluginAction {
	public static final int RC_PAY = 1001;
	private static SocialCallbackInterface m_callback = null;

	public static void doPay(JSONObject order, SocialCallbackInterface callback, String billNo, Activity activity) {
		m_callback = callback;
		Intent intent = new Intent(activity, PayProviderActivity.class);
		intent.putExtra("order", order.toString());
		intent.putExtra("billno", billNo);
		activity.startActivityForResult(intent, RC_PAY);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != RC_PAY) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// On success, value1 is the provider's "data" extra and value2 its "sign"; any other
			// result code counts as a cancel.
			m_callback.onSuccess(0, data.getStringExtra("data"), data.getStringExtra("sign"));
		} else {
			m_callback.onFailure(1, "pay cancel");
		}
	}
}
