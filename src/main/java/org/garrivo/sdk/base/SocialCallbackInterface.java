/*
 * Callback for login, share and pay results; success uses code 0.
 */
package org.garrivo.sdk.base;

public interface SocialCallbackInterface {
	void onSuccess(int errorCode, String value1, String value2);

	void onFailure(int errorCode, String errorMessage);
}
