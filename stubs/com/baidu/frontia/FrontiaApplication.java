/*
 * Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which no registry serves: it only
 * remembers that the app initialised it.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	static boolean initialized = false;

	public static boolean initFrontiaApplication(Context context) {
		initialized = true;
		return true;
	}
}
