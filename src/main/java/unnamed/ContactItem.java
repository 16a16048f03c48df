package unnamed;

/**
 * A phone number of a contact (category 1). attribute is 1 for the contact's primary number.
 */
public class ContactItem extends ContactField
{
	public String number = null;

	public Object attribute = Integer.valueOf(0);

	public ContactItem()
	{
		this(null, 2, null);
	}

	public ContactItem(String number)
	{
		this(number, 2, null);
	}

	public ContactItem(String number, int type, String label)
	{
		super(type, label, number);
		this.number = number;
		this.category = 1;
	}

	/** The number as stored, or with separators dropped when normalized is true. */
	public String getNumber(boolean normalized)
	{
		return normalized ? getNormalizedValue() : number;
	}

	/** Same number, separators aside. */
	public boolean isSame(ContactItem other)
	{
		return other != null && String.valueOf(getNormalizedValue()).equals(String.valueOf(other.getNormalizedValue()));
	}
}
