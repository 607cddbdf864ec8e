/*
 * Tests of the AmrCodec audio coders under Robolectric's audio shadows. The encoder singleton
 * reads from a made-up microphone source, and the AMR-WB file it writes is checked byte by byte.
 * The decoder singleton plays a hand-built file, and each buffer it writes to the audio track is
 * captured. A CountDownLatch waits for each coder's end listener before the results are checked.
 */
package io.dratetor.amr;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AmrCodecTest {
	/**
	 * TemporaryFolder deletes the files it makes after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void silence() {
		// The recording source is static, so it is cleared here to keep it out of later tests.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void theEncoderWritesWhole640ByteFramesAndCarriesTheRestToTheNextRead() throws Exception {
		// 5 reads of 1000 bytes, whose sample high bytes hold the number of the 640-byte frame they fall in
		final AtomicInteger given = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Once 5000 bytes have been given, -1 ends the recording, which lets the encoder
				// finish and call its listener.
				if (given.get() == 5000) {
					return -1;
				}
				// Capping the count at size keeps each read inside the caller's buffer.
				int n = Math.min(1000, size);
				for (int i = 0; i < n; i++) {
					// Every byte holds the index of the 640-byte frame it falls in: for example,
					// input byte 1500 gives 1500/640 = 2.
					data[offset + i] = (byte) ((given.get() + i) / 640);
				}
				given.addAndGet(n);
				return n;
			}
		});
		AudioEncoder encoder = AudioEncoder.getInstance();
		// the same recording as it is, and through SoundTouch, whose held-back tail comes at flush
		for (boolean soundTouch : new boolean[] {false, true}) {
			given.set(0);
			encoder.enableSoundTouch(soundTouch);
			final CountDownLatch ended = new CountDownLatch(1);
			// The listener counts the latch down when encoding ends, which releases the await
			// below.
			encoder.setListener(ended::countDown);
			File file = folder.newFile("voice-" + soundTouch + ".amr");
			encoder.start(file.getPath());
			assertEquals(true, ended.await(10, TimeUnit.SECONDS));

			byte[] amr = Files.readAllBytes(file.toPath());
			// The file is the 9-byte "#!AMR-WB\n" header plus 61 bytes for each whole 640-byte
			// frame. 5000/640 gives 7 frames, so the length is 9+7*61 = 436; the 120 leftover
			// bytes are dropped.
			assertEquals(9 + (given.get() / 640) * 61, amr.length);
			for (int frame = 0; frame < given.get() / 640; frame++) {
				for (int i = 1; i < 61; i++) {
					// Bytes 1 to 60 after each frame header must hold that frame's index. Frame 1
					// spans input bytes 640 to 1279, across the first and second reads, so this
					// checks that the carried-over bytes land in the right frame.
					assertEquals("frame " + frame, frame, amr[9 + frame * 61 + i]);
				}
			}
		}
		// The encoder is a singleton, so SoundTouch is switched back off for the tests that
		// follow.
		encoder.enableSoundTouch(false);
	}

	@Test
	public void theDecoderReadsEachFrameByTheSizeOfItsType() throws Exception {
		File file = folder.newFile("mixed.amr");
		FileOutputStream out = new FileOutputStream(file);
		out.write("#!AMR-WB\n".getBytes("US-ASCII"));
		byte[] speech = new byte[61];
		// The header byte carries the AMR-WB mode in bits 3 to 6 and sets the 0x04 quality bit.
		// Mode 8 is followed by 60 data bytes, mode 0 by 17 and the SID mode 9 by 5.
		speech[0] = (byte) (8 << 3 | 0x04);
		java.util.Arrays.fill(speech, 1, 61, (byte) 7);
		out.write(speech);
		out.write(new byte[] {(byte) (0 << 3 | 0x04)});
		out.write(new byte[17]);
		out.write(new byte[] {(byte) (9 << 3 | 0x04)});
		out.write(new byte[5]);
		out.close();

		final List<byte[]> played = new ArrayList<byte[]>();
		// The data is cloned so that a later write into the same buffer cannot change what was
		// recorded.
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.add(data.clone());
		ShadowAudioTrack.addAudioDataListener(speaker);
		final CountDownLatch ended = new CountDownLatch(1);
		try {
			AudioDecoder.getInstance().setListener(ended::countDown);
			AudioDecoder.getInstance().start(file.getPath());
			assertEquals(true, ended.await(10, TimeUnit.SECONDS));
		} finally {
			// The finally block removes the static listener even when the await fails.
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}
		// Three writes show each frame was read at the length its mode sets. The fill byte 7 and
		// then the zeros land in the first two writes; a wrong frame length would shift them.
		assertEquals(3, played.size());
		assertEquals(7, played.get(0)[1]);
		assertEquals(0, played.get(1)[1]);
	}
}
