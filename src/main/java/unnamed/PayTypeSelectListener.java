/*
 * Turns the Intent in the result's data into a toast. On success it also marks the payment done,
 * which asks for the balance again. "cancel" gets its own text, and any other answer counts as an
 * error.
 */
package unnamed;

import android.content.Intent;

import com.lovecall.packet.R;

/**
 * The UnionPay plugin's answer, back through the page's activity result: "pay_result" is
 * "success", "fail" or "cancel".
 */
final class PayTypeSelectListener implements DataLoadListener {
	final PayTypeSelectView page;

	PayTypeSelectListener(PayTypeSelectView page) {
		this.page = page;
	}

	@Override
	public final void onResult(CallbackResult result) {
		Intent data = (Intent) result.data;
		String answer = data == null ? null : data.getStringExtra("pay_result");
		// With no Intent or no pay_result extra, nothing happens and no toast is shown.
		if (answer == null) {
			return;
		}
		int text;
		// The answers are compared ignoring case, so "SUCCESS" is also taken as paid.
		if (answer.equalsIgnoreCase("success")) {
			PayStatus.setPaid(true);
			text = R.string.pay_submit_ok;
		} else if (answer.equalsIgnoreCase("cancel")) {
			text = R.string.pay_submit_cancel;
		} else {
			text = R.string.pay_submit_error;
		}
		ActivityUtils.showToast(this.page.getActivity(), ResourceUtil.getString(text));
	}
}
