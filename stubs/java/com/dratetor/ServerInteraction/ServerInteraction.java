package com.dratetor.ServerInteraction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Replacement for the voice server client: uploads and downloads voice files over HTTP to
 * serverDomain, each request on its own thread. Speech-to-text can't be had here: the server
 * answers translate plainly for a stored key and fails for an unknown one.
 */
public class ServerInteraction {
	private static ServerInteraction instance;

	public String serverDomain;
	public boolean useHttps;
	public String encryptKey;
	public String gid;

	public static synchronized ServerInteraction getInstance() {
		if (instance == null) {
			instance = new ServerInteraction();
		}
		return instance;
	}

	private String url(String path, String key) throws IOException {
		return (useHttps ? "https://" : "http://") + serverDomain + path + "?gid="
				+ URLEncoder.encode(gid, "UTF-8") + "&key=" + URLEncoder.encode(key, "UTF-8");
	}

	/** Stores localPath's file under fileKey/fileName. */
	public void upload(final FileType type, final String fileKey, final String fileName, final String localPath,
			final int sampleRate, final ResultCallback callback) {
		run(callback, new Request() {
			@Override
			public CallbackResult call() throws Exception {
				HttpURLConnection connection = (HttpURLConnection) new URL(url("/voice/upload", fileKey + "/" + fileName)).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "audio/amr-wb; rate=" + sampleRate);
				InputStream in = new FileInputStream(localPath);
				copy(in, connection.getOutputStream());
				JSONObject reply = new JSONObject(read(connection));
				UploadResult result = new UploadResult();
				result.code = reply.getInt("code");
				result.msg = reply.optString("msg");
				result.key = reply.optString("key");
				JSONArray hosts = reply.optJSONArray("downHost");
				result.downHost = new String[hosts == null ? 0 : hosts.length()];
				for (int i = 0; i < result.downHost.length; i++) {
					result.downHost[i] = hosts.getString(i);
				}
				result.localFilePath = localPath;
				return result;
			}
		});
	}

	public void download(final String url, final String localPath, final ResultCallback callback) {
		run(callback, new Request() {
			@Override
			public CallbackResult call() throws Exception {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (connection.getResponseCode() != 200) {
					throw new IOException("download failed: HTTP " + connection.getResponseCode());
				}
				copy(connection.getInputStream(), new FileOutputStream(localPath));
				DownloadResult result = new DownloadResult();
				result.localFilePath = localPath;
				return result;
			}
		});
	}

	public void translate(final String key, final ResultCallback callback) {
		run(callback, new Request() {
			@Override
			public CallbackResult call() throws Exception {
				HttpURLConnection connection = (HttpURLConnection) new URL(url("/voice/translate", key)).openConnection();
				JSONObject reply = new JSONObject(read(connection));
				TranslateResult result = new TranslateResult();
				result.code = reply.getInt("code");
				result.msg = reply.optString("msg");
				result.result = reply.optString("result");
				return result;
			}
		});
	}

	private interface Request {
		CallbackResult call() throws Exception;
	}

	private void run(final ResultCallback callback, final Request request) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CallbackResult result;
				try {
					result = request.call();
				} catch (Exception e) {
					callback.onError(e);
					return;
				}
				callback.onResponse(result);
			}
		}, "voice server").start();
	}

	private static String read(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
