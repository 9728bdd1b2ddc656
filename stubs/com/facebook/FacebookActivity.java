// Stand-in for the Facebook SDK.
// The login and share screen: the person's answer comes back as its activity result.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
