/*
 * Stand-in for the native voice library's gain control (com.melvoto.library.natives, a JNI
 * library with no build to be had): Init hands out a handle, SetConfig and Free take it back.
 */
package com.melvoto.library.natives;

import android.content.Context;

public final class VoiceWorkGain {

	private static int handles = 0;

	public int Init(Context context) {
		return ++handles;
	}

	public void SetConfig(int handle) {
	}

	public void Free(int handle) {
	}
}
