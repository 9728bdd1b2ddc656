// Stand-in for Google Play services.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class AccountPickerActivity extends Activity {
	}

	public static class Builder {
		private final GoogleApiClient m_client;

		public Builder(Context context) {
			m_client = new GoogleApiClient(context);
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			m_client.m_callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			m_client.m_listener = listener;
			return this;
		}

		/**
		 * The API and scope are ignored here.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return m_client;
		}
	}

	private final Context m_context;
	private ConnectionCallbacks m_callbacks = null;
	private OnConnectionFailedListener m_listener = null;
	private boolean m_connected = false;

	private GoogleApiClient(Context context) {
		m_context = context;
	}

	public boolean isConnected() {
		return m_connected;
	}

	/**
	 * Connects or fails synchronously inside this call, based only on whether Plus holds an
	 * account; the real connect is asynchronous.
	 */
	public void connect() {
		m_connected = Plus.AccountApi.getAccountName(this) != null;
		if (m_connected) {
			m_callbacks.onConnected(null);
		} else {
			Intent picker = new Intent(m_context, AccountPickerActivity.class);
			m_listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, picker));
		}
	}

	public void disconnect() {
		m_connected = false;
	}
}
