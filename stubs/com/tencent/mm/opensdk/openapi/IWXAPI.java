/*
 * Stand-in for the WeChat OpenSDK's app handle (com.tencent.mm.opensdk.openapi.IWXAPI with its
 * PayReq). WeChat pay is a billing service: a pay request is taken while WeChat counts as
 * installed, and WeChat answers "cancelled" (errCode -2) unless a test sets answer (0 = paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class IWXAPI {

	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;
	public static final int ERR_SENT_FAILED = -3;

	/** Only tests change these. */
	public static boolean installed = true;
	public static int answer = ERR_USER_CANCEL;

	public IWXAPI(Context context, String appId, boolean checkSignature) {
	}

	public boolean isWXAppInstalled() {
		return installed;
	}

	/** Sends a pay request; answers WeChat's errCode (ERR_SENT_FAILED when it could not be sent). */
	public int pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
		if (!installed || appId == null || partnerId == null || prepayId == null || sign == null) {
			return ERR_SENT_FAILED;
		}
		return answer;
	}
}
