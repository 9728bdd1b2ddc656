/*
 * Provides Google sign-in through GoogleApiClient with the Plus API, plus AppsFlyer event tracking
 * and the advertising ID. init starts a background lookup of the advertising ID, gives AppsFlyer
 * the device IDs, starts tracking and builds the client without connecting it. login connects. A
 * failure that has a resolution opens the resolution screen under RC_SIGN_IN; the host must
 * forward its result to onActivityResult, which connects again. onConnected reports the person's
 * id and account name. Every outcome goes to the m_callback set by the last login.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GpPluginSDK extends SocialSDKBase 
implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener{

	private GoogleApiClient mGoogleApiClient = null;
	/**
	 * True while a resolution screen is open. It is set in resolveSignInError and cleared in
	 * onActivityResult, or when the intent can't be sent.
	 */
	private boolean mIntentInProgress = false;
	private ConnectionResult mConnectionResult;
	private final int RC_SIGN_IN = 1000;
	/**
	 * Stays empty until the background lookup succeeds, so getGaid returns "" before that or after
	 * a failure.
	 */
	private String m_Gaid = "";
	private Activity m_launchActivity = null;
	
	public GpPluginSDK() {}
	
	@Override
	public void init(Activity context, Map<String, String> sdkParams) {
		m_activity = context;
		
		//获取google广告号
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The advertising ID lookup blocks and the library doesn't allow it on the main
				// thread, so it runs on its own thread. Any listed failure leaves m_Gaid empty.
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_activity);
					m_Gaid = adInfo.getId();
					System.out.println("gaid " + m_Gaid);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
		String androidId = Settings.System.getString(m_activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
		AppsFlyerLib.getInstance().setImeiData(tm.getDeviceId());
		AppsFlyerLib.getInstance().setAndroidIdData(androidId);
		
		// Tracking starts with the "appflyerId" entry of sdkParams.
		AppsFlyerLib.getInstance().startTracking(m_activity.getApplication(), 
				sdkParams.get("appflyerId"));	
		
		AppsFlyerLib.getInstance().trackEvent(m_activity,"af_init", null);
		
		// The client is only built here. Connecting happens in login.
		mGoogleApiClient = new GoogleApiClient.Builder(m_activity)

				.addConnectionCallbacks(this)

					.addOnConnectionFailedListener(this)
					.addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN).build();
		
		System.err.println("GoogleApiClient end");
	}
	
	@Override
	public void login(SocialCallbackInterface callback, Activity launchActivity) {
		m_callback = callback;
		m_launchActivity = launchActivity;
		// An existing connection is cleared and closed first, so the connect below asks for an
		// account again.
		if (mGoogleApiClient.isConnected()) {
			System.err.println("sdk_login isConnected");
			signOutFromGplus();
		}
		mGoogleApiClient.connect();
	}
	
	private void signOutFromGplus() {
		if (mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}
	
	private void resolveSignInError() {
		// mConnectionResult is set in onConnectionFailed before this call. A result without a
		// resolution does nothing here.
		if (mConnectionResult.hasResolution()) {
			try {
				System.out.println("Gp resolveSignInError");
				mIntentInProgress = true;
				// The resolution screen opens on m_launchActivity, and its result comes back to
				// that activity with request code 1000.
				mConnectionResult.startResolutionForResult(m_launchActivity,RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				System.out.println("Gp resolveSignInError mIntentInProgress = false");
				mIntentInProgress = false;
				// If the resolution intent can't be sent, the code just tries connecting again.
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	public void logout(SocialCallbackInterface callback) {
		signOutFromGplus();
	}
	
	@Override
	public boolean checkInstall() {
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.err.println("Gp onActivityResult:" + requestCode + " " + resultCode);
		// Results with other request codes are ignored.
		if(requestCode == RC_SIGN_IN) {
			System.err.println("Gp onActivityResult ");
			if (resultCode == Activity.RESULT_CANCELED) {
				m_callback.onFailure(1, "login cancel");
			} else {
	
				// Any result other than cancel leads to a new connect, which ends again in
				// onConnected or onConnectionFailed.
				mGoogleApiClient.connect();
			}
			mIntentInProgress = false;
		}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		System.err.println(String.format("Gp onConnectionFailed %d %s", result.getErrorCode(), result.getErrorMessage()));
		// SIGN_IN_REQUIRED is not reported, because the resolution flow below handles it. Every
		// other error code is reported as failure 1, even when a resolution is then launched.
		if(ConnectionResult.SIGN_IN_REQUIRED != result.getErrorCode())
		{
			m_callback.onFailure(1, result.getErrorMessage());
		}
		
		if (result.hasResolution()) {
			// While a resolution screen is open, further failures don't start another one.
			if (!mIntentInProgress) {
				mConnectionResult = result;
				resolveSignInError();
			}
		} else {
			System.out.println("Gp !result.hasResolution()");
			// A failure with no resolution shows the Play Services error dialog on m_activity.
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
					m_activity, 0).show();	
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		System.err.println("Gp onConnected ");
		try{
			// If there is no current person, the connection is reported as failure 1.
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				String strEmail = Plus.AccountApi.getAccountName(mGoogleApiClient);
				String openId = currentPerson.getId();
				// the account email is passed as the access token
				m_callback.onSuccess(0, openId, strEmail);
			} else {
				m_callback.onFailure(1, "no current person");
			}
		} catch(Exception e) {
			e.printStackTrace();
			m_callback.onFailure(1, e.getMessage());
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		System.err.println("Gp onConnectionSuspended ");
		// A suspended connection is simply reconnected.
		mGoogleApiClient.connect();
	}
	
	@Override
	public String getFlyerId() {
		return AppsFlyerLib.getInstance().getAppsFlyerUID(m_activity);
	}
	
	@Override
	public String getGaid(){
		return m_Gaid;
	}
	
	@Override
	public void logEventByAppfler(String strAction, String strEvent) {
		if (m_activity  == null ) {
			System.err.println("GpPluginSDK m_activity is null!!!");
		} else {
			Map <String ,Object> eventValue = new HashMap<String,Object>();
			
			if (strAction.equalsIgnoreCase("login")) {
				AppsFlyerLib.getInstance().trackEvent(m_activity.getApplicationContext(),"af_login", eventValue);
			} else if (strAction.equalsIgnoreCase("purchase")) {
				try {
					JSONObject joPurchase = new JSONObject(strEvent);
					// std
					eventValue.put("af_revenue", joPurchase.getDouble("money"));
					eventValue.put("af_content_type", joPurchase.get("paytype"));
					eventValue.put("af_content_id", joPurchase.get("billno"));
					eventValue.put("af_currency", "USD");
					AppsFlyerLib.getInstance().trackEvent(m_activity,"af_purchase", eventValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// For any other action, every key of strEvent is copied as a string value and
					// sent under the action's own name as the event name. Invalid JSON sends
					// nothing.
					JSONObject joPurchase = new JSONObject(strEvent);
					Iterator<String> iterator = joPurchase.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						String value = joPurchase.getString(key);
						eventValue.put(key, value);
					}
					AppsFlyerLib.getInstance().trackEvent(m_activity, strAction, eventValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
