package com.norvofen.thumbsup.funchtion;

/**
 * Result of a follow-task server call; the values depend on the call.
 */
public interface CallBack2 {
	void OnSuccess(Object... results);

	void Onfail(Object... results);
}
