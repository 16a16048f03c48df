package unnamed;

/**
 * Hands the product's own card (pay type 7: number and PIN) to the server, which credits the
 * account at once; the answer goes to the page's handler as message 8.
 */
final class UnionPayRequest implements DataLoadListener {
	final PayTypeSelectView page;

	UnionPayRequest(PayTypeSelectView page) {
		this.page = page;
	}

	@Override
	public final void onResult(CallbackResult task) {
		if (task.cancelled) {
			return;
		}
		PayTypeItem item = (PayTypeItem) task.data;
		CallbackResult callback = new CallbackResult(Boolean.FALSE);
		HttpResult response = HttpConfig.pay(this.page.payInfo.id, item.type, item.getSubject(), item.getBody());
		callback.data = Boolean.valueOf(response.success && response.isOk());
		callback.result = response.success ? response.getMessage() : response.errorMessage;
		this.page.handler.sendMessage(this.page.handler.obtainMessage(8, callback));
		this.page.payBusy = false;
	}
}
