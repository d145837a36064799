package selredex.paysepnew.util;

public class IabResult {
	public boolean isSuccess() {
		return false;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
