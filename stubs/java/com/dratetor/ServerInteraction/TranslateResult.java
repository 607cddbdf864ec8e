package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's speech-to-text result. */
public class TranslateResult extends CallbackResult {
	public String result;
}
