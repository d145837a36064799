package selredex.payment.sdk.config;

import android.content.Context;

import java.util.ArrayList;

public class PayConfig {
	public static class ProductInfo {
		public String productId;
		public String point;
		public String price;
	}

	public static PayConfig of(Context context) {
		return new PayConfig();
	}

	public String getChannel() {
		return "";
	}

	public String getGpKey() {
		return "";
	}

	public ArrayList<ProductInfo> getProductList() {
		return new ArrayList<ProductInfo>();
	}
}
