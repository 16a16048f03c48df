package unnamed;

/**
 * One pay type offered on the pay page (2 Alipay, 3 bank card, 4-6 phone recharge cards, 7 own
 * card, 8 WeChat) with the card number and PIN typed for it (digits grouped by "-").
 */
public final class PayTypeItem {
	/** Digits of the card number and of the PIN, by type 4, 5, 6, 7. */
	static final int[] NUM_DIGITS = { 17, 15, 19, 12 };
	static final int[] PIN_DIGITS = { 18, 19, 18, 8 };

	public int type = 0;
	public String num = "";
	public String pin = "";

	/** Digits of the card number; with separators, the characters the field takes. */
	public final int getNumLength(boolean withSeparators) {
		return length(NUM_DIGITS, withSeparators);
	}

	public final int getPinLength(boolean withSeparators) {
		return length(PIN_DIGITS, withSeparators);
	}

	private int length(int[] digits, boolean withSeparators) {
		int n = (type >= 4 && type <= 7) ? digits[type - 4] : 0;
		// One "-" after every four digits but the last group.
		return withSeparators && n > 0 ? n + (n - 1) / 4 : n;
	}

	/** The card number as sent to the server. */
	public final String getSubject() {
		return num == null ? "" : num.replace("-", "");
	}

	/** The card PIN as sent to the server. */
	public final String getBody() {
		return pin == null ? "" : pin.replace("-", "");
	}
}
