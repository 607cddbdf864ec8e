package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKUserListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A game as the SDK's caller: an Activity, a listener that records every callback, and the stub
 * server. Singletons are dropped after each test, as a new process would start without them.
 */
public abstract class Game {
	protected Activity activity;
	protected final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	protected YCSDKUserInfo loggedIn;

	protected final IYCSDKUserListener listener = new IYCSDKUserListener() {
		public void ycsdkInitSuccess() { events.add("initSuccess"); }
		public void ycsdkInitError(String msg) { events.add("initError " + msg); }
		public void ycsdkLoginSuccess(YCSDKUserInfo user) { loggedIn = user; events.add("loginSuccess " + user.getUid()); }
		public void ycsdkLoginCancel() { events.add("loginCancel"); }
		public void ycsdkLoginError(String msg) { events.add("loginError " + msg); }
		public void ycsdkLogout() { events.add("logout"); }
		public void ycsdkPaySuccess() { events.add("paySuccess"); }
		public void ycsdkPayCancel() { events.add("payCancel"); }
		public void ycsdkPayError(String msg) { events.add("payError " + msg); }
	};

	@Before
	public void startGame() throws Exception {
		Stub.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void dropSingletons() throws Exception {
		for (String name : Arrays.asList("com.garlatra.ycsdk.YCSDK", "com.garlatra.ycsdk.plug.YCSDKPlug",
				"com.garlatra.ycsdk.voice.YCSDKVoice", "com.garlatra.ycsdk.util.YCHttps",
				"com.garlatra.ycsdk.util.YCSDKPermissionUtil", "com.garlatra.ycsdk.plug.impl.collect.Collect")) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper, moving the clock on, until the condition holds. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The messages logged under tag, in order. */
	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void awaitEvent(final String prefix) {
		await(() -> lastEvent(prefix) != null);
	}

	protected String lastEvent(String prefix) {
		synchronized (events) {
			for (int i = events.size() - 1; i >= 0; i--) {
				if (events.get(i).startsWith(prefix)) {
					return events.get(i);
				}
			}
		}
		return null;
	}

	/** Starts the SDK as a game does, with READ_PHONE_STATE granted and no splash. */
	protected void initSdk() {
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		awaitEvent("initSuccess");
	}

	/** A role with every field that the SDK requires. */
	public static GameRoleInfo role() {
		GameRoleInfo role = new GameRoleInfo();
		role.setBalance("100");
		role.setCallBackInfo("cb");
		role.setRoleCreateTime("1700000000");
		role.setRoleId("r1");
		role.setRoleLevel("10");
		role.setRoleLevelChangeTime("1700000100");
		role.setRoleName("hero");
		role.setRoleProfession("mage");
		role.setRoleVipLevel("2");
		role.setServerId("s1");
		role.setServerName("server one");
		role.setUnionId("u1");
		role.setUnionName("union one");
		return role;
	}

	public static GamePayInfo payInfo(int cash) {
		GamePayInfo info = new GamePayInfo();
		info.setGameCash(cash);
		info.setGameCount(1);
		info.setGameOrderNo("game-order-1");
		info.setGameProductId("gem_pack");
		info.setGameCallbackUrl("http://game.example/notify");
		info.setGameCallbackInfo("cb-info");
		info.setGameShopImageName("gem");
		return info;
	}

	/** A showing dialog in which the view with the given id is visible, or null. */
	public static Dialog showingDialogWith(int id) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = dialog.findViewById(id);
			if (dialog.isShowing() && view != null && view.getVisibility() == View.VISIBLE) {
				return dialog;
			}
		}
		return null;
	}

	/** The latest dialog's view with the given id. */
	public static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	protected void login() {
		initSdk();
		YCSDK.getInstance().doLogin();
		awaitEvent("loginSuccess");
	}
}
