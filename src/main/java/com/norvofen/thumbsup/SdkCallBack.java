package com.norvofen.thumbsup;

/**
 * Result of an SDK call that opens the follow list or link.
 */
public interface SdkCallBack {
	void OnSuccess();

	void Onfail();
}
