package com.elravik.Util;

/** Stand-in for the plug-in framework's HTTP listener. */
public interface SdkHttpListener {
	void onResponse(String response);
	void onError();
}
