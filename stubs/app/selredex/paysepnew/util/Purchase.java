package selredex.paysepnew.util;

public class Purchase {
	public String getSku() {
		return "";
	}
}
