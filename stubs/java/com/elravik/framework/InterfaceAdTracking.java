package com.elravik.framework;

import java.util.Hashtable;

/** Stand-in for the plug-in framework's tracking plug-in interface, which its host calls. */
public interface InterfaceAdTracking {
	void onRegister(String userId);
	void onLogin(Hashtable<String, String> userInfo);
	void onPay(Hashtable<String, String> productInfo);
	void trackEvent(String eventId);
	void trackEvent(String eventId, Hashtable<String, String> params);
	boolean isFunctionSupported(String functionName);
	String getPluginVersion();
	String getSDKVersion();
}
