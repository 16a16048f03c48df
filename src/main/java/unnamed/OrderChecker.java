package unnamed;

/**
 * Checks Alipay's result against the order the server made: it must be that order (its trade
 * number is the key) and say success="true". 0 = the order was paid, 1 = mismatch.
 */
public final class OrderChecker {
	public static int check(String resultData, String key) {
		if (resultData == null || StringUtil.isEmpty(key)) {
			return 1;
		}
		boolean same = resultData.contains("out_trade_no=\"" + key + "\"") && resultData.contains("success=\"true\"");
		return same ? 0 : 1;
	}
}
