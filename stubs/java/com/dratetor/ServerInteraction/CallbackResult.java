package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's result: code 0 is success, msg tells the rest. */
public class CallbackResult {
	public int code;
	public String msg;
}
