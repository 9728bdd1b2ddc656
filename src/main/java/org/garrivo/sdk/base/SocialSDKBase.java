/*
 * Common contract for social-network plugins: init with an activity and a string parameter map,
 * then login, logout, install check and event logging, with activity results forwarded to
 * onActivityResult. share does nothing by default, and getFlyerId and getGaid return an empty
 * string, so a plugin overrides only these where it supports them.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public abstract class SocialSDKBase {
	protected Activity m_activity;
	protected SocialCallbackInterface m_callback;

	public abstract void init(Activity context, Map<String, String> sdkParams);

	public abstract void login(SocialCallbackInterface callback, Activity launchActivity);

	public abstract void logout(SocialCallbackInterface callback);

	public abstract boolean checkInstall();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void logEventByAppfler(String strAction, String strEvent);

	public void share(String json, SocialCallbackInterface callback) {}

	public String getFlyerId() {
		return "";
	}

	public String getGaid() {
		return "";
	}
}
