package io.dratetor.amr;

/**
 * Called on the record thread when a recording ends by itself, not after stop().
 */
public interface AudioListener {
	public void end();
}
