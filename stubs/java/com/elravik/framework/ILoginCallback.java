package com.elravik.framework;

/** Stand-in for the plug-in framework's login callback. */
public interface ILoginCallback {
	void onSuccessed(int ret, String msg);
	void onFailed(int ret, String msg);
}
