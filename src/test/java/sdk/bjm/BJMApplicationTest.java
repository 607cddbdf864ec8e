/*
 * Checks that Robolectric runs BJMApplication as the manifest's Application, and that the SDK
 * answers a real-name registration request through the channel set up at start. It also checks
 * that the bundled params asset decrypts with the SDK's DES helper to the expected JSON.
 */
package sdk.bjm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.util.YCSDKDESUtil;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class BJMApplicationTest {

	@Test
	public void manifestApplicationStartsTheChannelAndShipsDecryptableParams() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof BJMApplication);

		// the channel proxy made in attachBaseContext answers for the SDK
		final String[] answer = {null};
		// With a null second argument, the callback is expected to report isError.
		YCSDK.getInstance().doShowRealNameRegister(new IRealNameRegister() {
			public void isNonage() { answer[0] = "nonage"; }
			public void isOk() { answer[0] = "ok"; }
			public void isError() { answer[0] = "error"; }
		}, null);
		assertEquals("error", answer[0]);

		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("params");
		// The \A delimiter makes Scanner return the whole stream as one token, and trim drops any
		// trailing newline.
		String crypted = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
		YCSDKDESUtil des = new YCSDKDESUtil();
		// The key must be set before setContext and decodeDecryptor turn the cipher text back into
		// the JSON.
		des.setKey(YCSDKDESUtil.DES_KEY);
		assertEquals("{\"p1\":\"p1-value\",\"p2\":\"p2-value\",\"p3\":\"p3-value\",\"p4\":\"p4-value\",\"p5\":\"p5-value\","
				+ "\"p6\":\"p6-value\",\"p7\":\"p7-value\",\"p8\":\"p8-value\",\"p9\":\"p9-value\",\"p10\":\"p10-value\",\"unablePay\":\"0\"}",
				des.decodeDecryptor(des.setContext(crypted)));
	}
}
