package io.dratetor.amr;

/**
 * Stand-in for the native AMR-WB encoder: each 640-byte PCM frame becomes one AMR-WB-shaped frame,
 * a header byte of frame type 8 and 60 payload bytes, keeping the high byte of 60 samples spread
 * over the frame.
 */
public class AmrEncoder {
	static final int FRAME_TYPE = 8;
	static final int PAYLOAD = 60;
	static final int SAMPLES = 320;

	public static long init() {
		return 1;
	}

	public static int encode(long handle, byte[] pcm, int pos, byte[] out) {
		out[0] = (byte) (FRAME_TYPE << 3 | 0x04);
		for (int i = 0; i < PAYLOAD; i++) {
			out[1 + i] = pcm[pos + 2 * (i * SAMPLES / PAYLOAD) + 1];
		}
		return 1 + PAYLOAD;
	}
}
