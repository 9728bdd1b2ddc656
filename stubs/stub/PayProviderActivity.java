// Stand-in for the pay providers: answers unpaid unless a test sets m_pay.
package stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;

import org.json.JSONObject;

public class PayProviderActivity extends Activity {
	public static boolean m_pay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (m_pay) {
			try {
				JSONObject order = new JSONObject(getIntent().getStringExtra("order"));
				String billNo = getIntent().getStringExtra("billno");
				String data = new JSONObject().put("paytype", order.getString("paytype")).put("billno", billNo).toString();
				if (order.getString("paytype").equals("google")) {
					data = new JSONObject().put("orderId", "GPA." + billNo).put("productId", order.getString("productid"))
							.put("developerPayload", data).toString();
				}
				byte[] sign = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
				setResult(RESULT_OK, new Intent().putExtra("data", data).putExtra("sign", Base64.encodeToString(sign, Base64.NO_WRAP)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
