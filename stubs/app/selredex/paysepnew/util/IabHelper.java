package selredex.paysepnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play billing (not rebuilt): plays the Play Store for one account. Setup succeeds
 * when a key is given. Nothing is paid unless a test calls setPaid(sku): that purchase is then in the
 * inventory until it is consumed, and a purchase flow for its sku ends paid and sends the
 * PURCHASES_UPDATED broadcast; any other flow ends with a failure. Listeners are called at once.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public static class IabAsyncInProgressException extends Exception {
	}

	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private final String key;

	/** Only a test calls this: the user pays for sku. */
	public static void setPaid(String sku) {
		owned.add(new Purchase(sku));
	}

	public IabHelper(Context context, String key) {
		this.key = key;
	}

	public void enableDebugLogging(boolean enable, String tag) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		boolean keyed = key != null && key.length() > 0;
		listener.onIabSetupFinished(keyed ? new IabResult(0, "Setup successful.") : new IabResult(5, "No key"));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(new ArrayList<Purchase>(owned)));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		boolean had = owned.remove(purchase);
		listener.onConsumeFinished(purchase, had ? new IabResult(0, "Consumed " + purchase.getSku()) : new IabResult(8, "Item not owned"));
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		for (Purchase p : owned) {
			if (p.getSku().equals(sku)) {
				act.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
				return;
			}
		}
		listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
	}
}
