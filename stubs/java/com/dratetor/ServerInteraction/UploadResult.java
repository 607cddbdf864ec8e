package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's upload result. */
public class UploadResult extends CallbackResult {
	public String key;
	public String[] downHost;
	public String localFilePath;
}
