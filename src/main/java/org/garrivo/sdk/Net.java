/*
 * Sends the pay page's requests to the SDK server on background threads and hands the replies back
 * to the page. Each Action method calls post. post builds a JSON body from a copy of the given
 * fields plus key-value string pairs and posts it to the base URL plus "/" plus an endpoint name.
 * It then parses the reply and, when an Answer is given, runs it on the main thread against the
 * current activity, but only if that activity is a PayActivity. Any exception is printed and
 * dropped, so on failure the page gets no answer.
 */
package org.garrivo.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.activities.PayActivity;

public class Net {
	/**
	 * Runs on the main thread with the current PayActivity and the parsed reply; a JSONException
	 * it throws is printed and ignored.
	 */
	private interface Answer {
		void onAnswer(PayActivity page, JSONObject jo) throws JSONException;
	}

	private static Net m_instance = new Net();
	/**
	 * post prefixes every endpoint with this, so it must be set before the first request; with the
	 * empty default, new URL gets "/paytypes" without a protocol and throws.
	 */
	private String m_baseUrl = "";

	public static Net getInstance() {
		return m_instance;
	}

	public void setBaseUrl(String baseUrl) {
		m_baseUrl = baseUrl;
	}

	/**
	 * The reply's "paytypes" array of strings, for example ["google","paypal"], becomes the list
	 * the page shows.
	 */
	public void ActionGetPayTypes(String userId, String reserved) {
		post("paytypes", new JSONObject(), new Answer() {
			@Override
			public void onAnswer(PayActivity page, JSONObject jo) throws JSONException {
				JSONArray ja = jo.getJSONArray("paytypes");
				List<String> payTypeList = new ArrayList<String>();
				for (int i = 0; i < ja.length(); ++i) {
					payTypeList.add(ja.getString(i));
				}
				page.showPayPage(payTypeList);
			}
		}, "userid", userId, "reserved", reserved);
	}

	/**
	 * Sends the order fields plus userid; on reply the page starts payment with the returned
	 * billno. order itself is left unchanged because post copies it.
	 */
	public void ActionGetBillNo(final JSONObject order, String userId) {
		post("billno", order, new Answer() {
			@Override
			public void onAnswer(PayActivity page, JSONObject jo) throws JSONException {
				page.doPay(order, jo.getString("billno"));
			}
		}, "userid", userId);
	}

	/**
	 * Reports a provider's receipt data and signature; with no Answer the reply is read and
	 * discarded.
	 */
	public void ActionPostPayPal(String data, String sign) {
		post("paypal", new JSONObject(), null, "data", data, "sign", sign);
	}

	public void ActionPostGpPay(String data, String sign) {
		post("gppay", new JSONObject(), null, "data", data, "sign", sign);
	}

	/**
	 * keyValues must alternate key and value. For example, post("billno", {"price":"9.99"}, a,
	 * "userid", "u7") sends {"price":"9.99","userid":"u7"} to base + "/billno". An odd count makes
	 * keyValues[i + 1] throw, which the catch prints, so nothing is sent.
	 */
	private void post(final String name, final JSONObject fields, final Answer answer, final String... keyValues) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Copies fields through its JSON text so the puts below never touch the
					// caller's object; a key given in both places keeps the keyValues value.
					JSONObject body = new JSONObject(fields.toString());
					for (int i = 0; i < keyValues.length; i += 2) {
						body.put(keyValues[i], keyValues[i + 1]);
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(m_baseUrl + "/" + name).openConnection();
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// The \A delimiter makes next() return the whole stream as one token; an empty
					// reply has no token and is read as {}.
					Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
					final JSONObject jo = new JSONObject(in.hasNext() ? in.next() : "{}");
					in.close();
					if (answer == null) {
						return;
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// The page may have closed, or another activity may have become
							// current, before the reply arrives; in that case the answer is
							// dropped.
							if (MGSDK.GetCActivity() instanceof PayActivity) {
								try {
									answer.onAnswer((PayActivity) MGSDK.GetCActivity(), jo);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
