/*
 * Prepares the plug-in host for each test and clears it afterwards. Before each test it calls
 * Stub.start, builds a Robolectric Activity and hands it to PluginWrapper.init. After each test it
 * empties PluginWrapper's static sCallbacks list and calls OrderFileWrapper.release. The static
 * helpers pass straight through to Game.
 */
package com.elravik.framework;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import support.Game;
import support.Stub;

/** The plug-in framework's host as the plug-ins see it: an Activity handed to PluginWrapper. */
public abstract class PluginHost {
	protected Activity activity;

	@Before
	public void startHost() throws Exception {
		Stub.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginWrapper.init(activity);
	}

	@After
	public void stopHost() throws Exception {
		// sCallbacks is private and static, so it is reached by reflection and read with a null
		// target; a static list keeps its entries from one test to the next unless it is cleared.
		Field callbacks = PluginWrapper.class.getDeclaredField("sCallbacks");
		callbacks.setAccessible(true);
		((List<?>) callbacks.get(null)).clear();
		OrderFileWrapper.release();
	}

	protected static void idle() {
		Game.idle();
	}

	protected static List<String> logged(String tag) {
		return Game.logged(tag);
	}

	protected static void await(java.util.function.BooleanSupplier condition) {
		Game.await(condition);
	}

	/**
	 * The copy goes into a Hashtable, which throws NullPointerException on any null key or value
	 * in the map.
	 */
	protected static <K, V> java.util.Hashtable<K, V> table(Map<K, V> map) {
		return new java.util.Hashtable<K, V>(map);
	}
}
