package support;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts stubs/server once for the test JVM, on the port the build points the proxies at. */
public final class Stub {
	private static final int PORT = Integer.getInteger("http.proxyPort");

	/** Starts the server unless it is listening, then puts it back to the defaults. */
	public static synchronized void start() throws Exception {
		if (!listening()) {
			launch();
		}
		reset();
	}

	private static void launch() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("src/main/assets/ycsdk_config")), "UTF-8");
		String appkey = new JSONObject(config).getString("YCSDK_APPKEY");
		final Process server = new ProcessBuilder("java",
				"-Djavax.net.ssl.keyStore=" + System.getProperty("javax.net.ssl.keyStore"),
				"-Djavax.net.ssl.keyStorePassword=" + System.getProperty("javax.net.ssl.keyStorePassword"),
				System.getProperty("stub.server"), String.valueOf(PORT), "appkey=" + appkey)
				.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 60000;
		while (!listening()) {
			if (System.currentTimeMillis() > end || !server.isAlive()) {
				throw new IllegalStateException("stub server did not start, see target/stub-server.log");
			}
			Thread.sleep(200);
		}
	}

	private static boolean listening() {
		try (Socket ignored = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Puts the server's settings back to the defaults the tests assume and empties its log. */
	private static void reset() {
		set("newestVersion", "0");
		set("preStatus", "0");
		set("xgOpen", "0");
		set("rzType", "1");
		set("notify", "ok");
		set("sdkServer", "up");
		set("apk", "whole");
		log(true);
	}

	public static void set(String name, String value) {
		get("/_stub/set?" + name + "=" + value);
	}

	/** The requests the server answered, one a line. */
	public static String log(boolean clear) {
		return get("/_stub/log" + (clear ? "?clear=1" : ""));
	}

	/** The log's lines that hold every one of parts, in order. */
	public static List<String> lines(String... parts) {
		List<String> lines = new ArrayList<String>();
		for (String line : log(false).split("\n")) {
			if (Arrays.stream(parts).allMatch(line::contains)) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static String get(String path) {
		try {
			return read(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String read(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection(java.net.Proxy.NO_PROXY);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		}
	}
}
