// Stand-in for Google Play services.
// m_account: the signed-in account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
	public static final Object API = new Object();
	public static final Object SCOPE_PLUS_LOGIN = new Object();
	public static final Account AccountApi = new Account();
	public static final People PeopleApi = new People();

	public static class Account {
		public String m_account = null;

		/**
		 * Ignores the client; the real call needs a connected one.
		 */
		public String getAccountName(GoogleApiClient client) {
			return m_account;
		}

		public void clearDefaultAccount(GoogleApiClient client) {
			m_account = null;
		}
	}

	public static class People {
		public Person getCurrentPerson(GoogleApiClient client) {
			return AccountApi.m_account == null ? null : new Person(AccountApi.m_account);
		}
	}
}
