// Stand-in for the Facebook SDK.
// The login and share screen.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
