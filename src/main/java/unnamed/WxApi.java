package unnamed;

import android.content.Context;

import com.lovecall.packet.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's handle on WeChat (OpenSDK IWXAPI) under the app's WeChat id. WeChat's answer to a pay
 * request is recorded: 0 means paid.
 */
public final class WxApi {
	final IWXAPI api;
	final String appId;

	WxApi(Context context, boolean checkSignature) {
		appId = context.getString(R.string.weixin_app_id);
		api = new IWXAPI(context, appId, checkSignature);
	}

	final boolean isInstalled() {
		return api.isWXAppInstalled();
	}

	/** False when the request could not reach WeChat. */
	public final boolean sendPayRequest(WxPayRequest request) {
		int answer = api.pay(appId, request.partnerId, request.prepayId, request.packageValue, request.nonceStr, request.timeStamp, request.sign);
		if (answer == IWXAPI.ERR_OK) {
			PayStatus.setPaid(true);
		}
		return answer != IWXAPI.ERR_SENT_FAILED;
	}
}
