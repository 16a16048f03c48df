package unnamed;

/**
 * A postal address of a contact (category 4).
 */
public class AddressEntry extends ContactField
{
	public AddressEntry()
	{
		this.category = 4;
	}

	public AddressEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 4;
	}
}
