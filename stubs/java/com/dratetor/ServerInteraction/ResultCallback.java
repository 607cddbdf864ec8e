package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's callback, called on the request's own thread. */
public interface ResultCallback {
	void onResponse(CallbackResult result);

	void onError(Exception e);
}
