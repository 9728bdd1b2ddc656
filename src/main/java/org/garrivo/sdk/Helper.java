/*
 * Shows msg as a short toast on MGSDK's current activity.
 */
package org.garrivo.sdk;

import android.widget.Toast;

public class Helper {
	public static void ShowAlert(String msg) {
		Toast.makeText(MGSDK.GetCActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
