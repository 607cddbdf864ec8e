/*
 * Exercises the voice server from YCSDK.doGetVoiceRecordServer after login. It covers recording
 * from a shadowed microphone, stopping with and without upload, permission refusals, upload,
 * download, playback and translation. microphone installs a ShadowAudioRecord source that hands
 * out bytes up to a limit and then ends or goes silent; silence removes it after each test. The
 * record and upload callbacks join their arguments with "|" into result slots 0 and 1, download
 * and the two translations use slots 2 to 4, and each test waits for its slot to become non-null.
 */
package com.garlatra.ycsdk.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.GF.acgmcncn.hwyad.R;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.voice.impl.Voice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class YCSDKVoiceTest extends Game {
	private final YCSDKVoice voice = YCSDK.getInstance().doGetVoiceRecordServer();
	/**
	 * Five slots: record, upload, download and the two translations.
	 */
	private final String[] result = new String[5];

	/** A microphone that gives the bytes asked for, up to limit in all, then ends (-1) or goes silent (0). */
	static AtomicInteger microphone(final int limit, final boolean ends) {
		final AtomicInteger given = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// left is what remains of the limit; once it reaches 0 the source answers -1 if
				// ends is set, else 0.
				int left = limit - given.get();
				if (left <= 0) {
					return ends ? -1 : 0;
				}
				int n = Math.min(size, left);
				for (int i = 0; i < n; i++) {
					// Each byte is its overall position divided by 64, cast to byte: position 130
					// gives 2, and values past 127 wrap.
					data[offset + i] = (byte) ((given.get() + i) / 64);
				}
				given.addAndGet(n);
				// A read gives min(size, left) bytes, so the last read may be short.
				return n;
			}
		});
		return given;
	}

	@After
	public void silence() {
		ShadowAudioRecord.clearSource();
	}

	private final Voice.IVoiceRecordCallBack record = (code, path, seconds, error) -> {
		// Tests split this on "|" to read code, path, seconds and error.
		result[0] = code + "|" + path + "|" + seconds + "|" + error;
	};

	private final Voice.IVoiceRecordUploadCallBack upload = (code, url, local, key, error) -> {
		result[1] = code + "|" + url + "|" + key + "|" + error;
	};

	private void loginWithMicrophone() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		login();
	}

	/** Records until the microphone ends, returning the file's path. */
	private String recordToTheEnd() {
		// 64000 bytes and then -1, so the recording stops by itself and calls back without
		// doVoiceRecordStop.
		microphone(64000, true);
		voice.doVoiceRecordStart(record);
		await(() -> result[0] != null);
		// The second field is the recorded file's path.
		return result[0].split("\\|")[1];
	}

	/** Records until the microphone has given all it has, leaving the recording running. */
	private void recordUntilSilent() {
		AtomicInteger given = microphone(64000, false);
		voice.doVoiceRecordStart(record);
		// After all 64000 bytes the source returns 0 rather than -1, so the recording stays open
		// for the test to stop.
		idle();
		await(() -> given.get() == 64000);
	}

	@Test
	public void startAndStopGiveTheAmrFileAndItsSeconds() throws Exception {
		loginWithMicrophone();
		recordUntilSilent();
		voice.doVoiceRecordStop();
		await(() -> result[0] != null);
		String[] parts = result[0].split("\\|");
		assertEquals(String.valueOf(Voice.SUCCESS), parts[0]);
		// The file is under hwyad/record and named after the uid followed by digits.
		assertTrue(parts[1], parts[1].matches(".*/hwyad/record/" + loggedIn.getUid() + "\\d+\\.amr"));
		assertEquals("2", parts[2]);
		byte[] amr = Files.readAllBytes(new File(parts[1]).toPath());
		// 64000 bytes in 640-byte blocks make 100 AMR-WB frames of 61 bytes after the 9-byte
		// header, 6109 bytes in all; at 20 ms per frame that is the 2 seconds reported.
		assertEquals(9 + 100 * 61, amr.length);
		assertEquals("#!AMR-WB\n", new String(amr, 0, 9, "US-ASCII"));
	}

	@Test
	public void aRefusedMicrophoneOrStorageShowsThePermissionDialogAndAnError() {
		login();
		voice.doVoiceRecordStart(record);
		await(() -> shadowOf(activity).getLastRequestedPermission() != null);
		YCSDK.getInstance().onRequestPermissionsResult(0, new String[] {Manifest.permission.RECORD_AUDIO},
				new int[] {PackageManager.PERMISSION_DENIED});
		await(() -> result[0] != null);
		// A refused microphone gives ERROR with an empty path, 0 seconds and the SDK's message,
		// and leaves a dialog showing.
		assertEquals(Voice.ERROR + "||0|用户拒绝了访问麦克风权限", result[0]);
		assertNotNull(showingDialogWith(R.id.yc_txt_msg));

		result[0] = null;
		// With the microphone granted, the next start asks for storage instead, and refusing that
		// gives the storage message.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		voice.doVoiceRecordStart(record);
		await(() -> Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]));
		YCSDK.getInstance().onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		await(() -> result[0] != null);
		assertEquals(Voice.ERROR + "||0|用户拒绝了数据储存权限", result[0]);
	}

	@Test
	public void stopWithAutoUploadUploadsTheRecording() {
		loginWithMicrophone();
		recordUntilSilent();
		voice.doVoiceRecordStopAutoUpload(upload);
		await(() -> result[1] != null);
		String[] parts = result[1].split("\\|");
		assertEquals(String.valueOf(Voice.SUCCESS), parts[0]);
		assertTrue(parts[2], parts[2].matches("hwyad/demo/" + loggedIn.getUid() + "/" + loggedIn.getUid() + "\\d+\\.amr"));
		assertEquals("//voice.example/voice/file/" + parts[2], parts[1]);
	}

	@Test
	public void anUploadedRecordingDownloadsPlaysAndTranslates() throws Exception {
		loginWithMicrophone();
		String path = recordToTheEnd();
		voice.doVoiceRecordUpload(path, upload);
		await(() -> result[1] != null);
		final String url = result[1].split("\\|")[1];
		final String key = result[1].split("\\|")[2];

		voice.doVoiceRecordDownload(url, (code, local, error) -> result[2] = code + "|" + local + "|" + error);
		await(() -> result[2] != null);
		String local = result[2].split("\\|")[1];
		assertTrue(local.endsWith("/hwyad/download/" + new File(path).getName()));
		// The download lands under hwyad/download with the recording's file name, and it matches
		// the recording byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Files.readAllBytes(new File(local).toPath()));

		final AtomicInteger played = new AtomicInteger();
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
		ShadowAudioTrack.addAudioDataListener(speaker);
		try {
			voice.doVoiceRecordPlay(local);
			// Playing decodes the 100 frames back to 640 bytes each, so 64000 bytes reach the
			// AudioTrack.
			await(() -> played.get() == 100 * 640);
		} finally {
			// Removed in finally, so a failed wait does not leave the listener on the shadow.
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}

		// both at once: each keeps its own key and callback
		voice.doVoiceRecordTranslate(key, (code, text, error) -> result[3] = code + "|" + text + "|" + error);
		voice.doVoiceRecordTranslate("no/such/key", (code, text, error) -> result[4] = code + "|" + text + "|" + error);
		await(() -> result[3] != null && result[4] != null);
		// The known key's text names the key and the file's 6109 bytes, and the unknown key gets
		// ERROR, so each call answered its own callback.
		assertEquals(Voice.SUCCESS + "|voice " + key + " of " + (9 + 100 * 61) + " bytes|", result[3]);
		assertEquals(Voice.ERROR + "||unknown voice key", result[4]);
	}

	@Test
	public void anEmptyUploadPathGetsTheErrorCallback() {
		login();
		voice.doVoiceRecordUpload("", upload);
		await(() -> result[1] != null);
		// An empty path is refused through the upload callback, with ERROR and an empty url and
		// key.
		assertEquals(Voice.ERROR + "|||上传文件路劲有误", result[1]);
	}
}
