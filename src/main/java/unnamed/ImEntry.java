package unnamed;

/**
 * An instant-messaging account of a contact (category 3).
 */
public class ImEntry extends ContactField
{
	public ImEntry()
	{
		this.category = 3;
	}

	public ImEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 3;
	}
}
