package unnamed;

/**
 * The server's WeChat prepay answer that the pay request is made of.
 */
public final class WxPayParams {
	public String partnerId;
	public String nonceStr;
	public String prepayId;
	public String sign;
	public String timeStamp;
}
