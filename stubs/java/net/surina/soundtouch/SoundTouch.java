package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native SoundTouch library: the audio passes through unchanged, and pitch,
 * speed and tempo have no effect. As in the native pipeline, output is held back until a whole
 * processing window has come in, and flush() releases the rest.
 */
public class SoundTouch {
	private static final int WINDOW = 2048;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private boolean flushed;

	public void put(byte[] data, int length, int sampleRate, int channels) {
		pending.write(data, 0, length);
	}

	public int bufferSize(int channels) {
		return flushed ? pending.size() : pending.size() / WINDOW * WINDOW;
	}

	public int receive(byte[] out, int channels) {
		int length = Math.min(out.length, bufferSize(channels));
		byte[] data = pending.toByteArray();
		System.arraycopy(data, 0, out, 0, length);
		pending.reset();
		pending.write(data, length, data.length - length);
		flushed = flushed && pending.size() > 0;
		return length;
	}

	public void flush() {
		flushed = true;
	}

	public void setPitchSemiTones(float pitch) {
	}

	public void setSpeed(float speed) {
	}

	public void setTempo(float tempo) {
	}
}
