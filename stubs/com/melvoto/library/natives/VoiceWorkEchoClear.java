/*
 * Stand-in for the native voice library's echo clearing (com.melvoto.library.natives, a JNI
 * library with no build to be had): Init and Free do nothing.
 */
package com.melvoto.library.natives;

import android.content.Context;

public final class VoiceWorkEchoClear {

	public void Init(Context context) {
	}

	public void Free() {
	}
}
