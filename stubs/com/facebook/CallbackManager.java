// Stand-in for the Facebook SDK.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, FacebookCallback> m_callbacks = new HashMap<Integer, FacebookCallback>();

	public void registerCallback(int requestCode, FacebookCallback callback) {
		m_callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookCallback callback = m_callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && requestCode == LoginManager.REQUEST_CODE) {
			// Takes the user id from a user_id extra; the real SDK reads the login result from its
			// own returned data.
			AccessToken token = new AccessToken(data.getStringExtra("user_id"));
			AccessToken.setCurrentAccessToken(token);
			callback.onSuccess(new LoginResult(token));
		} else if (resultCode == Activity.RESULT_OK) {
			callback.onSuccess(new Sharer.Result());
		} else if (data != null && data.hasExtra("error")) {
			callback.onError(new FacebookException(data.getStringExtra("error")));
		} else {
			callback.onCancel();
		}
		return true;
	}
}
