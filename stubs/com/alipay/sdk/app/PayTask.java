/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask, the one-argument pay of its
 * jar releases). Alipay is a billing service: this stand-in answers "cancelled by the user"
 * (resultStatus 6001) unless a test sets answer to another status (9000 = paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The status the next payments answer; only tests change it. */
	public static String answer = "6001";

	public PayTask(Activity activity) {
	}

	/** Pays the signed order; answers "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo) {
		String result = "9000".equals(answer) ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + answer + "};memo={};result={" + result + "}";
	}
}
