/*
 * Runs the payment screen for one order. onCreate copies the order fields from the launching
 * intent, registers the activity with MGSDK and, when a user is logged in, asks Net for that
 * user's pay types. The public showPayPage draws one image row per pay type; a click builds a JSON
 * order with the chosen type and asks Net for a bill number. doPay passes an order to
 * PayPluginAction and reports the result through MGSDK's callback: 0 on success, 401 on failure,
 * 402 when the user backs out. onActivityResult forwards to PayPluginAction so plugin flows
 * started from here can finish.
 */
package org.garrivo.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.Net;
import org.garrivo.sdk.R;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.base.PayPluginAction;
import org.garrivo.sdk.base.SocialCallbackInterface;

public class PayActivity extends Activity {

	/**
	 * Order fields set once in onCreate from intent extras. Each is null when its extra is absent,
	 * and all are reused unchanged for every pay-type click.
	 */
	private String m_tradeNo;
	private String m_productId;
	private String m_itemPrice;
	private String m_cashType;
	private String m_goodsName;
	private String m_billInfo;
	private String m_reserved;
	private String m_notifyUrl;
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("PayActivity onCreate");
		
		Intent intent = this.getIntent();
		// The "billno" extra is stored as the trade number and is sent later under the key
		// "tradeno".
		m_tradeNo = intent.getStringExtra("billno");
		m_productId= intent.getStringExtra("productid");
		m_itemPrice= intent.getStringExtra("price");
		m_cashType = intent.getStringExtra("cashtype");
		m_goodsName = intent.getStringExtra("goodsname");
		m_billInfo = intent.getStringExtra("bill_info");
		m_reserved = intent.getStringExtra("reserved");
		m_notifyUrl = intent.getStringExtra("notifyurl");
		
		// Lets MGSDK reach this activity while it lives; onDestroy clears the reference again.
		MGSDK.SetCActivity(this);
		
		PageMain();
	}

	@Override
	public void onBackPressed() {
		// Backing out is reported to the game as code 402 before the activity closes.
		MGSDK.GetCallback().onPay(402);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("PayActivity onDestroy");
		// Clearing the registration stops MGSDK from holding a destroyed activity.
		MGSDK.SetCActivity(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the current language each time the screen comes back to the front.
		MGSDK.setLang(MGSDK.getLang());
		System.err.println("PayActivity.onResume()");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		System.err.println("MoboSDK.getInstance().onConfigurationChanged()");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		System.err.println("PayActivity.onPause()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.err.println("PayActivity.onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.err.println("PayActivity.onStop()");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	    // PayPluginAction gets the result before super, so payment or sign-in screens started by a
	    // plugin can finish their flow.
	    PayPluginAction.onActivityResult(requestCode, resultCode, data);	    
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void PageMain() {
		setContentView(R.layout.layout_pay);

		UserInfo ui = MGDatas.getInstance().getCurUserInfo();
		// With no current user no pay-type request is sent, and the screen keeps the bare layout
		// with no list.
		if (null!=ui)
		{
			Net.getInstance().ActionGetPayTypes(ui.getUserId(), m_reserved);
		}
	}
	
	public void actionBackGame(View v) {
		finish();
		MGSDK.GetCallback().onPay(402);
	}
	
	public void showPayPage(final List<String> payTypeList) {
		// The layout is inflated again, so each call rebuilds the views from scratch.
		setContentView(R.layout.layout_pay);
		
		TextView textViewGoodsName = findViewById(R.id.textViewPayNameTitle);
		textViewGoodsName.setText(m_goodsName);
		
		TextView textViewGoodsPrice = findViewById(R.id.textViewPayPriceNumber);
		// Only the language "zh" gets the yuan suffix: a price of "0.99" shows as "0.99元" in zh
		// and "$0.99" in any other language.
		if(!MGSDK.getLang().equalsIgnoreCase("zh"))
		{
			textViewGoodsPrice.setText(String.format("$%s", m_itemPrice));
		}
		else
		{
			textViewGoodsPrice.setText(String.format("%s元", m_itemPrice));
		}
		
		ListView buttonListView = findViewById(R.id.listView);
		List<Map<String, Object>> tempDataList = getListViewItemData(payTypeList);
		// Each row's "img" value, a drawable id, is bound to ImageViewItem in layout_pay_item.
		SimpleAdapter adapter = new SimpleAdapter(this, tempDataList, R.layout.layout_pay_item, new String[] {"img"}, new int[] {R.id.ImageViewItem});
		buttonListView.setAdapter(adapter);
		
		buttonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// SimpleAdapter gives each row its position as its id, and getListViewItemData
				// makes exactly one row per entry, so the id points back to the pay type that was
				// clicked.
				String tempPayType = payTypeList.get((int)id);
				
				/////////定义post内容,准备发送请求订单号并支付
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("tradeno", m_tradeNo);
					jsonObj.put("productid", m_productId);
					jsonObj.put("price", m_itemPrice);
					jsonObj.put("cashtype", m_cashType);
					jsonObj.put("paytype", tempPayType);
					jsonObj.put("goodsname", m_goodsName);
					jsonObj.put("bill_info", m_billInfo);
					jsonObj.put("notifyurl", m_notifyUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// The current user is read again at click time rather than reused from PageMain.
				UserInfo ui = MGDatas.getInstance().getCurUserInfo();
				Net.getInstance().ActionGetBillNo(jsonObj, ui.getUserId());
			}
		});
	}
	
	/**
	 * Makes one map per pay type, in list order. Types it doesn't know get the google icon, so
	 * rows stay aligned with payTypeList; an empty list gives no rows.
	 */
	private List<Map<String, Object>> getListViewItemData(final List<String> payTypeList) {
		List<Map<String, Object>> tempDataList = new ArrayList<Map<String, Object>>();
		
		for (int i=0; i<payTypeList.size(); ++i) {
			String tempPayType = payTypeList.get(i);
			
			if (tempPayType.equals("alipay")) {
				Map<String, Object> map = new HashMap<String, Object>(); 
		        map.put("img", R.drawable.alipay_01); 
		        tempDataList.add(map);
			} else if (tempPayType.equals("weipay")) {
				Map<String, Object> map = new HashMap<String, Object>(); 
		        map.put("img", R.drawable.weipay_01); 
		        tempDataList.add(map);
			}  else if (tempPayType.equals("paypal")) {
				Map<String, Object> map = new HashMap<String, Object>(); 
		        map.put("img", R.drawable.paypal_01); 
		        tempDataList.add(map);
			}  else if (tempPayType.equals("google")) {
				Map<String, Object> map = new HashMap<String, Object>(); 
		        map.put("img", R.drawable.google_01);
		        tempDataList.add(map);
			} else {
				Map<String, Object> map = new HashMap<String, Object>(); 
		        map.put("img", R.drawable.google_01);
		        tempDataList.add(map);
			}
		}
		
		return tempDataList;
	}

	public void doPay(JSONObject jsonObject, String billNo) {
		PayPluginAction.doPay(jsonObject, new SocialCallbackInterface() {
			@Override
			public void onSuccess(int errorCode, String value1, String value2) {
				// Success is reported to the game as code 0 first, before the purchase data is
				// parsed or posted.
				MGSDK.GetCallback().onPay(0);
				System.out.println("doPay result : " + value1 + " value2=" + value2);

				try {
					// value1 is read as purchase JSON. When it has "developerPayload", that field
					// holds a JSON string and "paytype" is read from inside it; otherwise
					// "paytype" is read from the top level.
					JSONObject joPurchase = new JSONObject(value1);
					String payType;
					if(joPurchase.has("developerPayload")) {
						JSONObject joDevPayload = new JSONObject(joPurchase.getString("developerPayload"));
						payType = joDevPayload.getString("paytype");
					} else {
						payType = joPurchase.getString("paytype");
					}
					
					// alipay and weipay results are not posted by this code. "paypal" goes to
					// ActionPostPayPal and any other type goes to ActionPostGpPay; "google", for
					// example, ends up in ActionPostGpPay.
					if (!payType.equalsIgnoreCase("alipay") && !payType.equalsIgnoreCase("weipay")) {
						if(payType.equalsIgnoreCase("paypal")) {
							Net.getInstance().ActionPostPayPal(value1, value2);
						} else {
							Net.getInstance().ActionPostGpPay(value1, value2);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// This runs even when parsing failed and nothing was posted. The screen then
				// closes.
				Helper.ShowAlert(PayActivity.this.getString(R.string.paysucc));
				PayActivity.this.finish();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// A failure reports code 401 and leaves the screen open, so the user can pick
				// another pay type.
				MGSDK.GetCallback().onPay(401);
				System.out.println("pay failure " + errorMessage);
				Helper.ShowAlert(errorMessage);
			}
			
		}, billNo, this);
	}
}
