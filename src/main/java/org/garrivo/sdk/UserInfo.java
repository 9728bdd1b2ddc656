/*
 * Immutable holder for one user's id, fixed at construction.
 */
package org.garrivo.sdk;

public class UserInfo {
	private String m_userId;

	public UserInfo(String userId) {
		m_userId = userId;
	}

	public String getUserId() {
		return m_userId;
	}
}
