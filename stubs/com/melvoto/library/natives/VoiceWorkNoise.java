/*
 * Stand-in for the native voice library's noise suppression (com.melvoto.library.natives, a JNI
 * library with no build to be had): Init and Free do nothing.
 */
package com.melvoto.library.natives;

import android.content.Context;

public final class VoiceWorkNoise {

	public void Init(Context context) {
	}

	public void Free() {
	}
}
