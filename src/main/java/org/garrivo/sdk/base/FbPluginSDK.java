/*
 * Puts Facebook login, link sharing and event logging behind SocialSDKBase. init must run first:
 * it sets up the SDK and a logger, plus one CallbackManager that both the login callback and the
 * share dialog register with. login drops any existing token and asks for read permissions. On
 * success, m_fbLoginCb fetches profile fields and reports them to m_callback. share sets the same
 * m_callback, so whichever call came last receives the results. Results reach the callbacks only
 * when the host activity forwards them to onActivityResult.
 */
package org.garrivo.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FbPluginSDK extends SocialSDKBase {
	/**
	 * These are static, so a second init replaces them for every instance. They stay null until
	 * init runs.
	 */
	private static AppEventsLogger m_fbLogger = null;
	private static CallbackManager m_fbCb = null;
	private static ShareDialog m_shareDlg = null;
	public FbPluginSDK () {}
	
	@Override
	public void init(Activity context, Map<String, String> sdkParams) {
		m_activity = context;
		FacebookSdk.sdkInitialize(context);
		AppEventsLogger.activateApp(context.getApplication());
		m_fbLogger = AppEventsLogger.newLogger(context);
		m_fbCb = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(m_fbCb, m_fbLoginCb);
		m_fbLogger.logEvent("af_init");
		
		m_shareDlg = new ShareDialog(context);
		// The share dialog uses the same CallbackManager as login, with its own request code,
		// 1003.
		m_shareDlg.registerCallback(m_fbCb, m_shareCb, 1003);
	}
	
	@Override
	public void login(SocialCallbackInterface callback, Activity launchActivity) {
		// This replaces the callback left by any earlier login or share call.
		m_callback = callback;
		if(AccessToken.getCurrentAccessToken() != null)
		{
			System.err.println("sdk_login switch other account");
			// Logging out first means the login dialog always starts without a signed-in account.
			LoginManager.getInstance().logOut();	
		}
		
		System.err.println("sdk_login logInWithReadPermissions");
		LoginManager.getInstance().logInWithReadPermissions(launchActivity, Arrays.asList("public_profile","email"));
	}
	
	@Override
	public void logout(SocialCallbackInterface callback) {
		LoginManager.getInstance().logOut();
	}
	
	@Override
	public boolean checkInstall() {
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before init has created the manager are dropped.
		if(m_fbCb != null) {
			m_fbCb.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void logEventByAppfler(String strAction, String strEvent) {
		if (strAction.equalsIgnoreCase("purchase")) {
			try {
				JSONObject jsonObj = new JSONObject(strEvent);
				// "money" is read as a double and logged as a purchase, always in USD.
				BigDecimal bd=new BigDecimal(jsonObj.getDouble("money"));
				Currency myCur = Currency.getInstance("USD");
				m_fbLogger.logPurchase(bd, myCur);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The two checks are separate and case-insensitive, and any other action is ignored.
		if (strAction.equalsIgnoreCase("login")) {
			m_fbLogger.logEvent("af_login");
		}
	}
	
	@Override
	public void share(String json, SocialCallbackInterface callback) {
		m_callback = callback;
		
		try {
			// "url", "title", "msg", "advtxt" and "shareurl" are all required. A missing one
			// throws here: nothing is shown and m_callback is never called.
			JSONObject jo = new JSONObject(json);
			String url = jo.getString("url");
			jo.getString("title");
			String text = jo.getString("msg");
			String advTxt = jo.getString("advtxt");			
			String shareUrl = jo.getString("shareurl");
			if(jo.has("stype")) {
				jo.getInt("stype");
			}
	        
			String strShareType = "facebook";
			if(jo.has("sharetype")) {
				strShareType = jo.getString("sharetype");
			}
			
			System.err.println(String.format("share Util.getHtmlByteArray %s", jo.toString()));            
			// Only the share type "facebook" does anything; any other value ends the call
			// silently.
			if (strShareType.equals("facebook")) {
				// Spaces in the image URL become hyphens, so "my pic.png" turns into "my-pic.png".
				url = url.replaceAll(" ", "-");
				
	            ShareLinkContent linkContent = new ShareLinkContent.Builder()
	            .setContentTitle("Legend Of Summoner")
	            .setContentDescription(text)	
	            .setContentUrl(Uri.parse(shareUrl))
	            .setQuote(advTxt)
	            .setImageUrl(Uri.parse(url))
	            .build();

				System.err.println("share prepare show");
		         // If the dialog can't show link content, nothing is displayed and no callback
		         // fires.
		         if (ShareDialog.canShow(ShareLinkContent.class)) {
		        	 System.err.println("share m_shareDlg.show");
		        	 m_shareDlg.show(linkContent);
		         }
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public FacebookCallback<LoginResult> m_fbLoginCb = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {

			// After login, a Graph "me" request runs in the background. Its result arrives in
			// onCompleted.
			GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
					new GraphRequest.GraphJSONObjectCallback() {
						@Override						
						public void onCompleted(JSONObject jsonObject, GraphResponse response) {
							System.err.println("onCompleted begin--------");
							System.err.println("onCompleted " + jsonObject.toString());
							System.err.println("onCompleted end--------");
							
							try {
								// "token_for_business" is passed as the second argument and "id"
								// as the third. If either field is missing from the response, the
								// login is reported as failure 1 instead.
								String openId = jsonObject.getString("token_for_business");
								String accessToken = jsonObject.getString("id");
								m_callback.onSuccess(0, openId, accessToken);
							} catch (JSONException e) {
								e.printStackTrace();
								m_callback.onFailure(1, e.getMessage());
							}
						}
					});
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name,email,token_for_business");
			request.setParameters(parameters);
			request.executeAsync();
		}

		@Override
		public void onCancel() {
			System.err.println("sdk_login onCancel");
			// A cancelled login is reported as code 2, an error as code 1.
			m_callback.onFailure(2, "cancel login");
		}

		@Override
		public void onError(FacebookException e) {
			System.err.println("sdk_login onError");
			m_callback.onFailure(1, e.getLocalizedMessage());
		}
	};
	
	public FacebookCallback<Sharer.Result> m_shareCb = new FacebookCallback<Sharer.Result>() {

		@Override
		public void onCancel() {
			// A cancelled share is reported as failure code 0 with an empty message.
			m_callback.onFailure(0, "");
			System.err.println("fb share onCancel");
		}

		@Override
		public void onError(FacebookException msg) {
			System.err.println("fb share onError" + msg.getMessage());
			m_callback.onFailure(0, msg.getMessage());
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			System.err.println("fb share onSuccess");
			m_callback.onSuccess(0, "", "");
		}
	};
}
