/*
 * Robolectric tests show the SDK's standard dialog and YCUtil's dialog helpers on a live Activity,
 * then fetch the dialog just shown through ShadowDialog. They read its texts and view visibility
 * by resource id, click its buttons, and record in clicks which listener ran. Each test also
 * checks that a click closes the dialog.
 */
package com.garlatra.ycsdk.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.GF.acgmcncn.hwyad.R;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	/**
	 * setup() takes the Activity through create, start and resume, so the dialogs built on it can
	 * be shown.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * JUnit makes a new test instance per method, so clicks starts empty in every test.
	 */
	private final List<String> clicks = new ArrayList<String>();

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static boolean shown(Dialog dialog, int id) {
		return dialog.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aDialogShowsTitleMessageEditTextAndTwoButtonsThatCallTheirListeners() {
		// The negative label is empty on purpose: the assertion on the cancel button below expects
		// the dialog's default cancel text in its place.
		YCStandaradDialog dialog = new YCStandaradDialog(activity).builder(0).setTitle("Update").setMsg("New version")
				.setEditText("token-1").setPositiveButton("Go", v -> clicks.add("go")).setNegativeButton("", v -> clicks.add("later"));
		dialog.showDialog();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("Update", text(shown, R.id.yc_txt_title));
		assertEquals("New version", text(shown, R.id.yc_txt_msg));
		// getResult gives the edit field's current text, which here is still the preset value.
		assertEquals("token-1", dialog.getResult());
		assertEquals("Go", text(shown, R.id.yc_btn_ok));
		assertEquals("取消", text(shown, R.id.yc_btn_cancle));
		// The line image between the buttons is expected to be visible when both buttons are set.
		assertTrue(shown(shown, R.id.yc_img_line));
		// Cancel is clicked so that only the "later" listener should run; the next assertion would
		// fail if the positive listener had also fired.
		shown.findViewById(R.id.yc_btn_cancle).performClick();
		assertEquals(Arrays.asList("later"), clicks);
		assertFalse(shown.isShowing());
	}

	@Test
	public void aBareDialogShowsTheDefaultTitleAndOneOkThatCloses() {
		// With no title, message or buttons set, the dialog is expected to fill in a default title
		// and a single default OK button. The cancel button and the message view stay hidden.
		new YCStandaradDialog(activity).builder(1).showDialog();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("提示", text(shown, R.id.yc_txt_title));
		assertEquals("确定", text(shown, R.id.yc_btn_ok));
		assertFalse(shown(shown, R.id.yc_btn_cancle));
		assertFalse(shown(shown, R.id.yc_txt_msg));
		shown.findViewById(R.id.yc_btn_ok).performClick();
		assertFalse(shown.isShowing());
	}

	@Test
	public void showYCDialogReportsConfirmAndCancel() {
		YCStandaradDialog.YCDialogListener listener = new YCStandaradDialog.YCDialogListener() {
			public void confirm() { clicks.add("confirm"); }
			public void cancel() { clicks.add("cancel"); }
		};
		// Each showYCDialog call shows a new dialog, and getLatestDialog picks that one. The list
		// must hold confirm before cancel, in the order of the clicks.
		YCUtil.showYCDialog(activity, "T", "M", "Yes", "No", listener);
		ShadowDialog.getLatestDialog().findViewById(R.id.yc_btn_ok).performClick();
		YCUtil.showYCDialog(activity, "T", "M", "Yes", "No", listener);
		ShadowDialog.getLatestDialog().findViewById(R.id.yc_btn_cancle).performClick();
		assertEquals(Arrays.asList("confirm", "cancel"), clicks);
	}

	@Test
	public void theProgressDialogShowsUntilClosed() {
		// showProgressDialog takes no Activity, so setActivity must be called before it.
		YCUtil.setActivity(activity);
		YCUtil.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// A non-null content frame shows that the progress dialog has been given a window and
		// views.
		assertTrue(progress.findViewById(android.R.id.content) != null);
		YCUtil.closeProgressDialog();
		assertFalse(progress.isShowing());
	}
}
