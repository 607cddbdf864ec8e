package com.dratetor.ServerInteraction;

/** Replacement for the voice server client's download result. */
public class DownloadResult extends CallbackResult {
	public String localFilePath;
}
