// Stand-in for the Facebook SDK.
package com.facebook;

public class AccessToken {
	private static AccessToken m_current = null;
	private final String m_userId;

	/**
	 * Holds only a user id, unlike the real token.
	 */
	public AccessToken(String userId) {
		m_userId = userId;
	}

	public String getUserId() {
		return m_userId;
	}

	public static AccessToken getCurrentAccessToken() {
		return m_current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		m_current = token;
	}
}
