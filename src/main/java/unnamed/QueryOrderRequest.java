/*
 * Queries the server for the page's order and posts the returned sign to PayHandler as message 4,
 * where it is used as the trade number for UnionPayUtil. Failures post a text as message 6. It
 * then clears queryBusy.
 */
package unnamed;

import android.os.Message;

import com.lovecall.packet.R;

final class QueryOrderRequest implements DataLoadListener {
    final PayTypeSelectView page;

    QueryOrderRequest(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onResult(CallbackResult task) {
        // A cancelled task returns at once and sends nothing.
        if(task.cancelled) {
            return;
        }

        long orderId = this.page.payInfo.id;
        CallbackResult callback = new CallbackResult(Boolean.valueOf(false));
        HttpResult result = HttpConfig.queryOrder(orderId);
        if(result.success) {
            if(result.isOk()) {
                String sign = PrefsUtil.getJsonString(result.getBody(), "sign", "");
                // An OK reply without a sign still fails, with the generic network response text.
                if(StringUtil.isEmpty(sign)) {
                    callback.result = ResourceUtil.getString(R.string.http_network_response);
                } else {
                    callback.result = sign;
                    callback.data = true;
                }
            } else {
                // Unlike CreatePrepayRequest, only the message is shown here, without the detail.
                callback.result = result.getMessage();
            }
        } else {
            callback.result = result.errorMessage;
        }

        Message message;
        if(((Boolean)callback.data).booleanValue()) {
            message = this.page.handler.obtainMessage(4, callback.result);
            this.page.handler.sendMessage(message);
        } else {
            message = this.page.handler.obtainMessage(6, callback.result);
            this.page.handler.sendMessage(message);
        }

        this.page.queryBusy = false;
    }
}
