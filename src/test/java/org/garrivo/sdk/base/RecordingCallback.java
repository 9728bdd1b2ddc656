/*
 * Records each result as one string: the code and values joined by spaces, for example "0 id mail"
 * or "1 login cancel".
 */
package org.garrivo.sdk.base;

import java.util.ArrayList;
import java.util.List;

class RecordingCallback implements SocialCallbackInterface {
	final List<String> m_results = new ArrayList<String>();

	@Override
	public void onSuccess(int errorCode, String value1, String value2) {
		m_results.add(errorCode + " " + value1 + " " + value2);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		m_results.add(errorCode + " " + errorMessage);
	}
}
