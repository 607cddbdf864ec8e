/*
 * Tests YCSDKSplashUtil and YCSDKSplashActivity. startSplash shows a dialog whose splash_lay frame
 * holds the images and one more child. It removes the images in listed order and then that child,
 * dismisses the dialog and runs the completion callback. The skip button, cancelling and an empty
 * list all end the splash sooner. The complete flag records the callback, and a hierarchy listener
 * on the frame records removals in order.
 */
package com.garlatra.ycsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.GF.acgmcncn.hwyad.R;
import com.garlatra.ycsdk.platform.data.YCSDKSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * An array, so the lambda passed as the completion callback can set it.
	 */
	private final boolean[] complete = {false};

	private void startSplash(String skipButton, String... images) {
		YCUtil.setActivity(activity);
		// Set before startSplash; "1" is passed when a test clicks the skip button, "0" otherwise.
		YCSDKSplashUtil.getInstance().isShowButton = skipButton;
		YCSDKSplashUtil.getInstance().startSplash(activity, new ArrayList<String>(Arrays.asList(images)), 1, () -> complete[0] = true);
	}

	@Test
	public void theImagesShowOneAfterAnotherAndTheSplashEnds() {
		startSplash("0", "yc_demo_splash_one", "yc_demo_splash_two");
		Dialog dialog = ShadowDialog.getLatestDialog();
		FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.splash_lay);
		// Two images plus one more child make three.
		assertEquals(3, frame.getChildCount());
		// the first listed image sits just below the button and goes first
		List<View> shownInOrder = Arrays.asList(frame.getChildAt(1), frame.getChildAt(0), frame.getChildAt(2));
		assertTrue(shownInOrder.get(0) instanceof ImageView && shownInOrder.get(1) instanceof ImageView);
		final List<View> removed = new ArrayList<View>();
		// Installed after startSplash, so only removals are recorded, not the adds.
		frame.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) { }
			public void onChildViewRemoved(View parent, View child) { removed.add(child); }
		});
		assertFalse(complete[0]);
		Game.await(() -> complete[0]);
		// Removals came in listed order, first image, second image, then the third child, and the
		// dialog was dismissed.
		assertEquals(shownInOrder, removed);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theSkipButtonEndsTheSplashAtOnce() {
		startSplash("1", "yc_demo_splash_one", "yc_demo_splash_two");
		ShadowDialog.getLatestDialog().findViewById(R.id.splash_button).performClick();
		// Checked straight after the click with no idling, so the skip ends the splash before
		// performClick returns.
		assertTrue(complete[0]);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancellingTheSplashEndsIt() {
		startSplash("0", "yc_demo_splash_one", "yc_demo_splash_two");
		ShadowDialog.getLatestDialog().cancel();
		Game.idle(); // the images' hold time has not passed
		assertTrue(complete[0]);
	}

	@Test
	public void noImagesCompleteAtOnce() {
		startSplash("1");
		// With an empty list the callback has already run when startSplash returns.
		assertTrue(complete[0]);
	}

	@Test
	public void theSplashActivityShowsItsImagesAndFinishes() {
		// The activity reads its images from the keys ycsplash0 and ycsplash1 of the splash_bundle
		// extra.
		Bundle bundle = new Bundle();
		bundle.putString("ycsplash0", "yc_demo_splash_one");
		bundle.putString("ycsplash1", "yc_demo_splash_two");
		Intent intent = new Intent(activity, YCSDKSplashActivity.class).putExtra("splash_bundle", bundle);
		YCSDKSplashActivity splash = Robolectric.buildActivity(YCSDKSplashActivity.class, intent).setup().get();
		FrameLayout frame = (FrameLayout) splash.findViewById(R.id.splash_lay);
		assertEquals(3, frame.getChildCount());
		final int[] removed = {0};
		frame.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) { }
			public void onChildViewRemoved(View parent, View child) { removed[0]++; }
		});
		Game.await(splash::isFinishing);
		// All three children were removed by the time the activity was finishing.
		assertEquals(3, removed[0]);
	}
}
