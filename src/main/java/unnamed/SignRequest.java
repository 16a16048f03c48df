/*
 * Requests a signed order for the page's product and posts it to PayHandler as message 3, which
 * starts the Alipay payment; failures post a text as message 6. The sign and key fields are both
 * decoded with TextCodec, and both must be non-empty.
 */
package unnamed;

import android.os.Message;

import com.lovecall.packet.R;

final class SignRequest implements DataLoadListener {
    final PayTypeSelectView page;

    SignRequest(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onResult(CallbackResult task) {
        if(task.cancelled) {
            return;
        }

        long orderId = this.page.payInfo.id;
        CallbackResult callback = new CallbackResult(Boolean.valueOf(false));
        HttpResult response = HttpConfig.requestSign(orderId);
        if(response.success) {
            if(response.isOk()) {
                String sign = TextCodec.decode(PrefsUtil.getJsonString(response.getBody(), "sign", ""));
                if(StringUtil.isEmpty(sign)) {
                    callback.result = ResourceUtil.getString(R.string.http_network_response);
                } else {
                    callback.result = sign;
                    String orderKey = TextCodec.decode(PrefsUtil.getJsonString(response.getBody(), "key", ""));
                    // A sign with no key is still a failure, and result is overwritten with the
                    // generic network response text.
                    if(StringUtil.isEmpty(orderKey)) {
                        callback.result = ResourceUtil.getString(R.string.http_network_response);
                    } else {
                        callback.extra = orderKey;
                        callback.data = true;
                    }
                }
            } else {
                callback.result = response.getMessage();
            }
        } else {
            callback.result = response.errorMessage;
        }

        Message message;
        if(((Boolean)callback.data).booleanValue()) {
            // payKey is stored before the message is sent, so it is already set when PayHandler
            // checks the payment result against it.
            this.page.payKey = (String)callback.extra;
            message = this.page.handler.obtainMessage(3, callback.result);
            this.page.handler.sendMessage(message);
        } else {
            message = this.page.handler.obtainMessage(6, callback.result);
            this.page.handler.sendMessage(message);
        }

        // signBusy is cleared here, and again by PayHandler when the payment result arrives.
        this.page.signBusy = false;
    }
}
