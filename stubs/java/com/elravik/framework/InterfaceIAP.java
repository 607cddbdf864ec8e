package com.elravik.framework;

import java.util.Hashtable;

/** Stand-in for the plug-in framework's pay plug-in interface, which its host calls. */
public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> productInfo);
	String getOrderId();
	void setDebugMode(boolean debug);
	String getPluginId();
	String getPluginVersion();
	String getSDKVersion();
}
