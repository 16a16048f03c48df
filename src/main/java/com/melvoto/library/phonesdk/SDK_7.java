/*
 * Points a WebView's stored web data at directories private to this app. Any failure is logged
 * instead of thrown.
 */
package com.melvoto.library.phonesdk;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

import unnamed.ErrorLogger;
import unnamed.WebViewInjector;

/**
 * 启用 WebView 的缓存、DOM 存储和数据库
 */
public class SDK_7 implements WebViewInjector {

	@Override
	public final void inject(final WebView targetView, final Context context) {
		try {
			final WebSettings settings = targetView.getSettings();
			settings.setAppCacheEnabled(true);
			// getDir creates the directory if it is missing. The cache and database directories
			// both sit under the application context's private storage.
			File appCacheDir = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
			settings.setAppCachePath(appCacheDir.getPath());
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			File webviewDatabase = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE);
			settings.setDatabasePath(webviewDatabase.getPath());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
