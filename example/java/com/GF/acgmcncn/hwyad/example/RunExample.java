package com.GF.acgmcncn.hwyad.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Game;

/**
 * Boots the app under Robolectric as Android does: Robolectric creates the manifest's
 * Application (BJMApplication), then this starts the example's GameActivity and runs the main
 * looper until the game has exited. Run it with example/run, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("[host] application " + app.getClass().getName());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Game.await(game::isExited);
		for (String tag : new String[] {"IAPWrapper", "MyCardSDK", "AppsFlyerLib", "FacebookWrapper", "AppEventsLogger", "BojoyShare", "StatService"}) {
			for (String message : Game.logged(tag)) {
				System.out.println("[plug-in] " + tag + ": " + message);
			}
		}
	}
}
