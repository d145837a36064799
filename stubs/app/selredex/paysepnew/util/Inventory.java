package selredex.paysepnew.util;

import java.util.List;

/**
 * Stand-in for Google Play billing (not rebuilt): the purchases not yet consumed.
 */
public class Inventory {
	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
