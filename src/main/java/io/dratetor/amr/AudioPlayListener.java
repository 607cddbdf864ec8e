/*
 * Callback that AudioDecoder invokes when its playback loop ends normally.
 */
package io.dratetor.amr;

public interface AudioPlayListener {
	public void playEnd();
}
