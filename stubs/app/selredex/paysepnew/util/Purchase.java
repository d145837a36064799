package selredex.paysepnew.util;

/**
 * Stand-in for Google Play billing (not rebuilt): one purchase of a product (sku).
 */
public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase(" + sku + ")";
	}
}
