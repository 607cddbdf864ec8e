package com.elravik.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/** Stand-in for the plug-in framework's Activity callback, which the host calls. */
public abstract class AActivityCallback {
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onStart();
	public abstract void onRestart();
	public abstract void onStop();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onDestroy();
	public abstract void onNewIntent(Intent intent);
	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	public abstract void onBackPressed();
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onRestoreInstanceState(Bundle savedInstanceState);
	public abstract void onSaveInstanceState(Bundle outState);
}
