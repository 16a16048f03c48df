/*
 * Stand-in for the Baidu push service settings (com.baidu.android.pushservice), which no registry
 * serves.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	static boolean debugMode = false;

	public static void enableDebugMode(Context context, boolean debug) {
		debugMode = debug;
	}
}
