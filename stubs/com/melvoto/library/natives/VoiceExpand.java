/*
 * Stand-in for the native voice library's playback worker (com.melvoto.library.natives, a JNI
 * library with no build to be had): it only keeps the started/stopped state the Java code reads.
 */
package com.melvoto.library.natives;

public final class VoiceExpand {

	/** true once stopped. */
	public boolean h = true;

	public int blocks = 0;

	public VoiceExpand(boolean flag) {
	}

	/** Starts with the given number of buffered blocks. */
	public void a(int blocks) {
		this.blocks = blocks;
		h = false;
	}

	/** Stops. */
	public void a() {
		h = true;
	}
}
