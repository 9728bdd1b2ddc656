// Stand-in for the Facebook SDK.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	private final Activity m_activity;
	private int m_requestCode = 0;

	public ShareDialog(Activity activity) {
		m_activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
		m_requestCode = requestCode;
		callbackManager.registerCallback(requestCode, callback);
	}

	/**
	 * Always true here; the real check depends on content type and device.
	 */
	public static boolean canShow(Class<?> contentType) {
		return true;
	}

	public void show(ShareLinkContent content) {
		m_activity.startActivityForResult(new Intent(m_activity, FacebookActivity.class).putExtras(content.m_fields), m_requestCode);
	}
}
