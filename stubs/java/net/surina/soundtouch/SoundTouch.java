package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the native SoundTouch library: the audio passes through unchanged, and pitch,
 * speed and tempo have no effect.
 */
public class SoundTouch {
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public void put(byte[] data, int length, int sampleRate, int channels) {
		pending.write(data, 0, length);
	}

	public int bufferSize(int channels) {
		return pending.size();
	}

	public int receive(byte[] out, int channels) {
		int length = Math.min(out.length, pending.size());
		byte[] data = pending.toByteArray();
		System.arraycopy(data, 0, out, 0, length);
		pending.reset();
		pending.write(data, length, data.length - length);
		return length;
	}

	public void flush() {
	}

	public void setPitchSemiTones(float pitch) {
	}

	public void setSpeed(float speed) {
	}

	public void setTempo(float tempo) {
	}
}
