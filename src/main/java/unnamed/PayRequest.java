/*
 * Sends the pay request for the chosen pay type, posts the outcome to PayHandler as message 5,
 * then clears payBusy.
 */
package unnamed;

import android.os.Message;

final class PayRequest implements DataLoadListener {
    final PayTypeSelectView page;

    PayRequest(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onResult(CallbackResult task) {
        if(task.cancelled) {
            return;
        }

        // task.data is the PayTypeItem that PayResultListener wrapped in the task; its type,
        // subject and body go into the request.
        PayTypeItem item = (PayTypeItem)task.data;
        long orderId = this.page.payInfo.id;
        int payType = item.type;
        String subject = item.getSubject();
        String body = item.getBody();
        CallbackResult callback = new CallbackResult(Boolean.valueOf(false));
        HttpResult response = HttpConfig.pay(orderId, payType, subject, body);
        if(response.success) {
            // The server message is kept even when the reply is not OK, so the toast still
            // explains the failure.
            callback.result = response.getMessage();
            if(response.isOk()) {
                callback.data = true;
            }
        } else {
            callback.result = response.errorMessage;
        }

        Message message = this.page.handler.obtainMessage(5, callback);
        this.page.handler.sendMessage(message);
        this.page.payBusy = false;
    }
}
