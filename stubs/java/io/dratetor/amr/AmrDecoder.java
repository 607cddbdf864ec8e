package io.dratetor.amr;

/**
 * Stand-in for the native AMR-WB decoder: turns a frame of AmrEncoder's shape back into 640 bytes
 * of PCM; any other frame type decodes to silence.
 */
public class AmrDecoder {

	public static long init() {
		return 1;
	}

	public static void decode(long handle, byte[] frame, byte[] pcm) {
		boolean known = ((frame[0] >> 3) & 0x0F) == AmrEncoder.FRAME_TYPE;
		for (int s = 0; s < AmrEncoder.SAMPLES; s++) {
			pcm[2 * s] = 0;
			pcm[2 * s + 1] = known ? frame[1 + s * AmrEncoder.PAYLOAD / AmrEncoder.SAMPLES] : 0;
		}
	}
}
