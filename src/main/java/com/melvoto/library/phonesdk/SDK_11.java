/*
 * Forces a view onto software rendering, silently ignoring any failure while applying it.
 */
package com.melvoto.library.phonesdk;

import android.view.View;

import unnamed.ViewAction;

/**
 * 安卓3.0的一些方法！2.2和2.3没有这些
 *
 */
public class SDK_11 implements ViewAction {

	@Override
	public final void apply(View targetView) {
		try {
			targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
		}
	}

}
