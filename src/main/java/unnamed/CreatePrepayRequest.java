/*
 * Creates a prepay order on the server for the page's product and turns the reply into pay
 * parameters for PayHandler. The JSON "result" object must hold non-empty mch_id, nonce_str,
 * prepay_id, sign and timestamp values. These go into a WxPayParams that is posted as message 9,
 * while any failure posts a text as message 6. The page's prepayBusy flag, set by
 * PayResultListener, is cleared at the end.
 */
package unnamed;

import android.os.Message;

import com.lovecall.packet.R;

import org.json.JSONObject;

final class CreatePrepayRequest implements DataLoadListener {
    final PayTypeSelectView page;

    CreatePrepayRequest(PayTypeSelectView page) {
        this.page = page;
    }

    @Override
    public final void onResult(CallbackResult task) {
        // A cancelled task returns at once and sends no message.
        if(task.cancelled) {
            return;
        }

        long orderId = this.page.payInfo.id;
        // data starts as false and turns true only after every field checks out, so it decides
        // which message is sent; result holds either the params or an error text.
        CallbackResult callback = new CallbackResult(Boolean.valueOf(false));
        HttpResult response = HttpConfig.createPrepay(orderId);
        if(response.success) {
            if(response.isOk()) {
                // A null object from parsing is treated as a bad network response.
                JSONObject resultObject = PrefsUtil.parseJsonObject(PrefsUtil.getJsonString(response.getBody(), "result", (String)null));
                if(resultObject == null) {
                    callback.result = ResourceUtil.getString(R.string.http_network_response);
                } else {
                    WxPayParams params = new WxPayParams();
                    String partnerId = PrefsUtil.getJsonString(resultObject, "mch_id", "");
                    // The fields are checked in order, and the first empty one stops the chain
                    // with the generic network response text. For example, a missing prepay_id
                    // leaves partnerId and nonceStr set but unused.
                    if(StringUtil.isEmpty(partnerId)) {
                        callback.result = ResourceUtil.getString(R.string.http_network_response);
                    } else {
                        params.partnerId = partnerId;
                        String nonceStr = PrefsUtil.getJsonString(resultObject, "nonce_str", "");
                        if(StringUtil.isEmpty(nonceStr)) {
                            callback.result = ResourceUtil.getString(R.string.http_network_response);
                        } else {
                            params.nonceStr = nonceStr;
                            String prepayId = PrefsUtil.getJsonString(resultObject, "prepay_id", "");
                            if(StringUtil.isEmpty(prepayId)) {
                                callback.result = ResourceUtil.getString(R.string.http_network_response);
                            } else {
                                params.prepayId = prepayId;
                                String sign = PrefsUtil.getJsonString(resultObject, "sign", "");
                                if(StringUtil.isEmpty(sign)) {
                                    callback.result = ResourceUtil.getString(R.string.http_network_response);
                                } else {
                                    params.sign = sign;
                                    String timeStamp = PrefsUtil.getJsonString(resultObject, "timestamp", "");
                                    if(StringUtil.isEmpty(timeStamp)) {
                                        callback.result = ResourceUtil.getString(R.string.http_network_response);
                                    } else {
                                        params.timeStamp = timeStamp;
                                        callback.result = params;
                                        callback.data = Boolean.valueOf(true);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // When the reply arrived but is not OK, the server message is shown followed
                // directly by its detail.
                callback.result = response.getMessage() + response.getDetail();
            }
        } else {
            // When the request itself failed, the transport error text is shown instead.
            callback.result = response.errorMessage;
        }

        Message message;
        if(((Boolean)callback.data).booleanValue()) {
            WxPayParams params = (WxPayParams)callback.result;
            message = this.page.handler.obtainMessage(9, params);
            this.page.handler.sendMessage(message);
        } else {
            message = this.page.handler.obtainMessage(6, callback.result);
            this.page.handler.sendMessage(message);
        }

        this.page.prepayBusy = false;
    }
}
