// Stand-in for the Facebook SDK.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken m_token;
	private final GraphJSONObjectCallback m_callback;
	private Bundle m_parameters = new Bundle();

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		m_token = token;
		m_callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	public void setParameters(Bundle parameters) {
		m_parameters = parameters;
	}

	/**
	 * Makes no network call: id gets the user id and every other field gets its name, "_" and the
	 * id, unlike a real Graph API request.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = new JSONObject();
				String id = m_token.getUserId();
				try {
					for (String field : m_parameters.getString("fields", "id").split(",")) {
						me.put(field, field.equals("id") ? id : field + "_" + id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				m_callback.onCompleted(me, new GraphResponse());
			}
		});
	}
}
