// Stand-in for Google Play services.
package com.google.android.gms.plus.model.people;

public class Person {
	private final String m_id;

	public Person(String account) {
		// This stub builds the id from a hash of the account string, unlike Google Play services,
		// which returns the profile's id.
		m_id = "person_" + Integer.toHexString(account.hashCode());
	}

	public String getId() {
		return m_id;
	}
}
