/*
 * Reads the bundled JSON once into the static text and parses that text afresh on every of() call.
 * The getters use opt methods, so missing keys give empty strings, or an empty product list,
 * instead of exceptions. When reading or parsing fails, the returned config keeps an empty
 * JSONObject and all its getters return empty values.
 */
package selredex.payment.sdk.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * The pay config shipped with the app, assets/payconfig.json:
 * {"Channel":"GP","gpKey":"...","products":[{"productId":"...","point":"1","price":"0.99"}]}
 */
public class PayConfig {
	public static class ProductInfo {
		public String productId;
		public String point;
		public String price;
	}

	/** The config text, read from the assets at the first of(); a test may set its own here before. */
	public static String text = null;
	private JSONObject json = new JSONObject();

	public static PayConfig of(Context context) {
		PayConfig config = new PayConfig();
		try {
			if (text == null) {
				Scanner scanner = new Scanner(context.getAssets().open("payconfig.json"), "UTF-8");
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// file as one token; an empty file makes next throw, and the catch swallows that.
				text = scanner.useDelimiter("\\A").next();
				scanner.close();
			}
			// Text that fails to parse leaves json as the empty object set by the field
			// initializer.
			config.json = new JSONObject(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public String getChannel() {
		return json.optString("Channel");
	}

	public String getGpKey() {
		return json.optString("gpKey");
	}

	public ArrayList<ProductInfo> getProductList() {
		ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
		JSONArray products = json.optJSONArray("products");
		// The null check makes a config without products give an empty list rather than throw.
		for (int i = 0; products != null && i < products.length(); i++) {
			JSONObject product = products.optJSONObject(i);
			ProductInfo info = new ProductInfo();
			info.productId = product.optString("productId");
			info.point = product.optString("point");
			info.price = product.optString("price");
			list.add(info);
		}
		return list;
	}
}
