/*
 * Checks the push plug-in after init: the token is always reported to xinge_notify.do. A dialog
 * showing the token and IMEI appears only with both preStatus and xgOpen set to 1, and its ok
 * button copies that text to the clipboard.
 */
package com.garlatra.ycsdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.GF.acgmcncn.hwyad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class PlugPushTest extends Game {

	@Test
	public void theTokenIsReportedAndWithBothSwitchesOnItsDialogCopiesIt() {
		Stub.set("preStatus", "1");
		Stub.set("xgOpen", "1");
		initSdk();
		await(() -> showingDialogWith(R.id.yc_edittxt_result) != null);
		// The report carries mac, a 32-character sign and a 36-character token of hex digits and
		// hyphens, and the server answered 200.
		assertTrue(Stub.log(false).matches("(?s).*xinge_notify.do \\{mac=[^,]+, sign=\\w{32}, token=[-0-9a-f]{36}\\} -> 200.*"));
		Dialog dialog = showingDialogWith(R.id.yc_edittxt_result);
		String shown = ((EditText) dialog.findViewById(R.id.yc_edittxt_result)).getText().toString();
		assertTrue(shown, shown.startsWith("XG_Token = ") && shown.contains("IMEI = "));
		dialog.findViewById(R.id.yc_btn_ok).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard's first item is exactly the text the dialog showed.
		assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void withTheOpenSwitchOffTheTokenStaysHidden() {
		Stub.set("preStatus", "1");
		initSdk();
		// Waits for both the token fetch and its report, so the dialog has had its chance to
		// appear before the test checks it is absent.
		await(() -> Stub.log(false).contains("get_xg_token_do.cfg"));
		await(() -> Stub.log(false).contains("xinge_notify.do"));
		assertNull(showingDialogWith(R.id.yc_edittxt_result));
	}
}
