/*
 * Splits an Alipay answer string into its status and result; other keys are ignored.
 */
package unnamed;

/**
 * Alipay's answer "resultStatus={9000};result={...};memo={...}": its status and result.
 */
public final class AlipayResult {
	public String resultStatus;
	public String resultData;

	public AlipayResult(String raw) {
		if (raw == null) {
			return;
		}
		// Splitting on "};" removes each part's closing brace except the last one's: "a={1};b={2}"
		// gives "a={1" and "b={2}".
		for (String part : raw.split("\\};")) {
			int eq = part.indexOf("={");
			if (eq < 0) {
				continue;
			}
			String value = part.substring(eq + 2);
			// Only the final part still ends in "}", so it is trimmed here.
			if (value.endsWith("}")) {
				value = value.substring(0, value.length() - 1);
			}
			String key = part.substring(0, eq).trim();
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				resultData = value;
			}
		}
	}
}
