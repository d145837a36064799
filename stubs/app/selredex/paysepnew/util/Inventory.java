package selredex.paysepnew.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>();
	}
}
