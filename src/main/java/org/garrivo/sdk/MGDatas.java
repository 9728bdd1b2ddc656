/*
 * Holds one process-wide current-user slot; it starts null, and setCurUserInfo may store any
 * UserInfo or null again.
 */
package org.garrivo.sdk;

public class MGDatas {
	private static MGDatas m_instance = new MGDatas();
	private UserInfo m_curUserInfo = null;

	public static MGDatas getInstance() {
		return m_instance;
	}

	public UserInfo getCurUserInfo() {
		return m_curUserInfo;
	}

	public void setCurUserInfo(UserInfo userInfo) {
		m_curUserInfo = userInfo;
	}
}
