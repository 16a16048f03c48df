package unnamed;

/**
 * An email address of a contact (category 2).
 */
public class EmailEntry extends ContactField
{
	public EmailEntry()
	{
		this.category = 2;
	}

	public EmailEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 2;
	}
}
