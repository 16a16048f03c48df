/*
 * Stand-in for the UnionPay plugin's pay screen (com.unionpay.uppay.PayActivity): nothing is
 * paid; it answers "pay_result" = "cancel" at once.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		finish();
	}
}
