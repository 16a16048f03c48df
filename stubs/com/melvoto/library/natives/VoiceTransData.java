/*
 * Stand-in for the native voice library's data constants (com.melvoto.library.natives, a JNI
 * library with no build to be had): the block size and sample rate the Java code reads.
 */
package com.melvoto.library.natives;

public final class VoiceTransData {

	/** Bytes in one voice block: 20 ms of 16-bit mono at the rate below. */
	public static int a = 640;

	/** Sample rate in Hz. */
	public static int b = 16000;
}
