package unnamed;

/**
 * Phone number checks.
 */
public final class NumberChecker
{
	/** The number of a "tel:" link or typed text: its digits, with a leading '+' kept. */
	public static String normalize(String text)
	{
		if(text == null)
		{
			return "";
		}
		String number = text.trim();
		if(number.startsWith("tel:"))
		{
			number = number.substring(4);
		}
		StringBuilder digits = new StringBuilder();
		for(int i = 0; i < number.length(); i++)
		{
			char c = number.charAt(i);
			if((c >= '0' && c <= '9') || (c == '+' && digits.length() == 0))
			{
				digits.append(c);
			}
		}
		return digits.toString();
	}

	/** As normalize; keepPlus false also drops a leading '+'. */
	public static String normalize(String text, boolean keepPlus)
	{
		String number = normalize(text);
		return !keepPlus && number.startsWith("+") ? number.substring(1) : number;
	}

	/** A mobile number: 11 digits starting with 1, optionally after +86 / 86. */
	public static boolean isMobileNumber(String text)
	{
		return isMobileNumber(text, false);
	}

	public static boolean isMobileNumber(String text, boolean strict)
	{
		String number = strict ? (text == null ? "" : text) : normalize(text, false);
		if(!strict && number.length() == 13 && number.startsWith("86"))
		{
			number = number.substring(2);
		}
		return number.length() == 11 && number.charAt(0) == '1' && ResourceUtils.isPhoneNumber(number, true);
	}

	/** Whether the text holds a number that can be dialled. */
	public static boolean check(String text)
	{
		return normalize(text).replace("+", "").length() >= 3;
	}
}
