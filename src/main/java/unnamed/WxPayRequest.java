package unnamed;

/**
 * A WeChat pay request (the OpenSDK's PayReq without the app id, which WxApi adds).
 */
public final class WxPayRequest {
	public String spbillCreateIp;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
