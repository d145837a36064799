/*
 * Implements Google Play billing through IabHelper. init reads the key and product list from
 * PayConfig, then starts helper setup on the UI thread. On success it registers for
 * purchase-updated broadcasts and queries the inventory. Every unconsumed purchase found is
 * consumed, and each consume result is mapped back to a point and price through productList and to
 * the payStr saved in the "pay_file" preferences. That result goes to PayCallOnline.getPaymentCb()
 * with 1 for success or 2 for failure. pay looks up the product for a point, records the attempt,
 * saves payStr and launches GpPayActivityOnline. It also starts a shared timer that re-queries the
 * inventory every 20 seconds. billingHelper, initState and payingBusy are read and written from
 * the UI thread, the handler and background threads.
 */
package selredex.payment.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sep.fbsdksep.FbApiSep;

import java.util.ArrayList;
import java.util.List;

import selredex.payment.sdk.base.PayChannel;
import selredex.payment.sdk.config.PayConfig;
import selredex.payment.sdk.config.PayConfig.ProductInfo;
import selredex.payment.sdk.message.PayMessage;
import selredex.payment.sdk.record.PayRecord;
import selredex.paysepnew.GpPayActivityOnline;
import selredex.paysepnew.PayCallOnline;
import selredex.paysepnew.util.IabBroadcastReceiver;
import selredex.paysepnew.util.IabHelper;
import selredex.paysepnew.util.IabResult;
import selredex.paysepnew.util.Inventory;
import selredex.paysepnew.util.Purchase;

/**
 * Google Play billing channel.
 */
public class GpPaymentChannel extends PayChannel implements IabBroadcastReceiver.IabBroadcastListener {
	private Activity activity = null;
	private IabHelper billingHelper;
	/**
	 * 0 while setup has not finished, 1 after setup failed, 2 once billing is ready; pay launches
	 * a purchase only at 2.
	 */
	private int initState = 0;
	private String gpKey;
	
	private ArrayList<ProductInfo> productList = null;
	
	/**
	 * Static, so at most one refresh timer thread runs per process, however many channel objects
	 * are created.
	 */
	public static boolean refreshTimerStarted = false;
	         
	@Override
	public boolean init(Activity activity) {
		Log.i("PaymentGpPay", "initPay");
		this.activity = activity;
		this.gpKey = PayConfig.of(activity).getGpKey();
		productList = PayConfig.of(activity).getProductList();

		// Setup is posted to the UI thread, and init returns true at once. A pay that arrives
		// before setup finishes sees initState 0 and reports failure.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null == gpKey || "".equals(gpKey)){
					PayMessage.getInstance().show(activity, "请检查配置文件的gpKey值");
				}else{
					billingHelper = new IabHelper(GpPaymentChannel.this.activity, gpKey);
					billingHelper.enableDebugLogging(true, "PaymentGpPay");
					
					billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
							public void onIabSetupFinished(IabResult result){
								// A failed setup leaves initState at 1, and nothing here retries
								// it.
								if (!result.isSuccess()) {
									Log.i("PaymentGpPay", "initPay failed");
									initState = 1;
									return;
								}
						
								if (billingHelper == null) return;
						
								Log.i("PaymentGpPay", "initPay success");
								initState = 2;
						
								// Listen for purchase updates made outside the app.
								IabBroadcastReceiver broadcastReceiver = new IabBroadcastReceiver(GpPaymentChannel.this);
								// Purchase-updated broadcasts call receivedBroadcast, which
								// repeats the inventory query below.
								IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
								GpPaymentChannel.this.activity.registerReceiver(broadcastReceiver, broadcastFilter);
						
								// Check whether there are some products has not been consumed. 
								try {
									// The first inventory query consumes any purchases left from
									// earlier sessions.
									billingHelper.queryInventoryAsync(inventoryListener);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
	
					});
				}				
			}
		});
		return true;
	}

	/**
	 * Get the purchases that has not been consumed and consume them.
	 */  
	IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener(){
		// Shared by the setup step, the refresh timer and the broadcast handler, so every
		// inventory query ends here.
		public void onQueryInventoryFinished(IabResult result, Inventory inv){
			if (billingHelper == null) return;
    
			if (result.isFailure()) {
				Log.i("PaymentGpPay", "Failed to query inventory: " + result);
				return;
			}
        
			Log.i("PaymentGpPay", "Query inventory was successful.");
    
			final List<Purchase> purchases = inv.getAllPurchases();
			Log.d("PaymentGpPay", "purchases: " + purchases.toString());
			if (purchases == null || purchases.isEmpty()){
				return;
			}
			
			// Consumes are started from a worker thread, but each one is posted back to the UI
			// thread by consumePurchase, so they run in list order.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						for (Purchase p : purchases) {
							consumePurchase(p);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	};
	
	private void consumePurchase(final Purchase purchase) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					billingHelper.consumeAsync(purchase, consumeListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
   
	/**
	 * Reports the result of consuming a purchase.
	 */ 
	IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.i("PaymentGpPay", "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (billingHelper == null) return; 
			try {
				// The SKU is the key both for the payStr that pay saved in "pay_file" and for the
				// productList lookup.
				String productId = purchase.getSku();
				
				SharedPreferences preferences = activity.getSharedPreferences("pay_file", Context.MODE_PRIVATE);
				String payStr = preferences.getString(productId, "");
				
				// If no product matches, point stays 0 and price stays empty. A non-numeric point
				// makes parseInt throw into the outer catch, so no callback is made.
				int point = 0;
				String price = "";
				for (int i = 0; i < productList.size(); i++) {
					if(productId.equals(productList.get(i).productId)) {
						point = Integer.parseInt(productList.get(i).point);
						price = productList.get(i).price;
						break;
					}
				}
				
				// On success the record is saved as (2, point, price, 1), where pay saved (1,
				// point, price, 0). A failure in recording or in FbApiSep is caught here and does
				// not stop the callback.
				if (result.isSuccess()) {
					try {
						PayRecord.of(activity).save(2, point, price, 1);
						FbApiSep.chargeSuccess(point, price, "0");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (PayCallOnline.getPaymentCb() != null) {
						// The callback receives the point and the saved payStr, or an empty string
						// when none was saved.
						if (!"".equals(payStr)) {
							PayCallOnline.getPaymentCb().onPayResult(1, new String[] { String.valueOf(point), payStr });
						} else {
							PayCallOnline.getPaymentCb().onPayResult(1, new String[] { String.valueOf(point), "" });
						}
					}
				} else {
					// A failed consume is reported with code 2 and the same point and payStr.
					if (PayCallOnline.getPaymentCb() != null) {
						if (!"".equals(payStr)) {
							PayCallOnline.getPaymentCb().onPayResult(2, new String[] { String.valueOf(point), payStr });
						} else {
							PayCallOnline.getPaymentCb().onPayResult(2, new String[] { String.valueOf(point), "" });
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Set for two seconds after each accepted request. A request at 0 s is accepted, one at 1.5 s
	 * gets code 2 at once, and one after 2 s is accepted.
	 */
	private boolean payingBusy = false;
	/**
	 * Starts a purchase for the given point.
	 */
	@Override
	public void pay(Activity activity, Object... params) {
		String productId = "";
		String payStr = "";
		String price = "";
		
		if (params != null) {
			// params[0] is the point, params[1] is payStr and the last param is isSubs, matching
			// PaymentManager.pay. This parse sits outside the try, so a non-numeric point throws
			// to the caller.
			int point = Integer.parseInt(String.valueOf(params[0]));
			try {
				for (int i = 0; i < productList.size(); i++) {
					// The first product whose point matches wins; with no match, productId and
					// price stay empty.
					if(point == Integer.parseInt(productList.get(i).point)) {
						productId = productList.get(i).productId;
						price = productList.get(i).price;
						break;
					}
				}
				payStr = String.valueOf(params[1]);
				boolean isSubs = (Boolean)params[params.length-1];
				
				if (payingBusy) { // To determine whether it is busy
					if (PayCallOnline.getPaymentCb() != null) {
						PayCallOnline.getPaymentCb().onPayResult(2, new String[] { String.valueOf(point), payStr });
					}
					return;
				}
				payingBusy = true; // Reject other payments for the next two seconds
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							payingBusy = false;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				// The attempt is recorded and reported to FbApiSep before knowing whether the
				// purchase screen can open.
				PayRecord.of(activity).save(1, point, price, 0);
				FbApiSep.doCharge(point, price, "0");
				Log.d("PaymentGpPay", "初始化" + productId + " " + payStr + " " + isSubs);
				SharedPreferences preferences = activity.getSharedPreferences("pay_file", Context.MODE_PRIVATE);
				// Remember the payStr for this product.
				String oldPayStr = preferences.getString(productId, "");
				// An empty payStr never overwrites a saved one. A non-empty, different payStr
				// replaces the saved value, so the latest request for a product wins.
				if (("".equals(oldPayStr) || !payStr.equals(oldPayStr)) && !"".equals(payStr)) {
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString(productId, payStr);
					edit.commit();
				}

				// Purchase
				if (billingHelper != null && initState == 2) {
					// The helper and callback are handed over before the activity starts, so
					// GpPayActivityOnline has them ready when it opens.
					GpPayActivityOnline.setup(billingHelper, PayCallOnline.getPaymentCb());
					startRefreshTimer();
					Intent intent = new Intent(activity, GpPayActivityOnline.class);
					if(isSubs){
						// "subs" or "inapp" selects the Play item type the purchase activity uses.
						intent.putExtra("ItemType", "subs");
					}else{
						intent.putExtra("ItemType", "inapp");
					}
					intent.putExtra("point", point);
					intent.putExtra("productId", productId);
					intent.putExtra("payStr", payStr);
					intent.putExtra("price", price);
					activity.startActivity(intent);
				} else {
					if (PayCallOnline.getPaymentCb() != null) {
						PayCallOnline.getPaymentCb().onPayResult(2, new String[] { String.valueOf(point), payStr });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception after parsing reports code 2 with the point and whatever payStr
				// was read so far.
				PayCallOnline.getPaymentCb().onPayResult(2, new String[] { String.valueOf(point), payStr });
			}
		}	
	}
	// Re-queries the inventory each time the refresh timer fires.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1, sent by the refresh timer, triggers a new inventory query through the
			// same listener used at setup.
			switch (msg.what) {
			case 1:
				try {
					if (billingHelper != null)
						billingHelper.queryInventoryAsync(inventoryListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		}

	};
	
	// Timer for querying the completed orders
	private synchronized void startRefreshTimer() {
		// The synchronized method and the static flag together start only one thread. It loops
		// forever, sending message 1 every 20 s, so a first pay at 0 s leads to queries at 20 s,
		// 40 s and so on.
		if (!refreshTimerStarted) {
			refreshTimerStarted = true;
			Thread thread = new Thread() {
				public void run() {
					while (true) {
						try {
							Thread.sleep(20000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(1);
					}
				}
			};
			thread.start();
		}
	}

	@Override
	public void receivedBroadcast() {
		try {
			if (billingHelper != null)
				billingHelper.queryInventoryAsync(inventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		}
	}
}
