package unnamed;

/**
 * A nickname of a contact (category 6).
 */
public class NicknameEntry extends ContactField
{
	public NicknameEntry()
	{
		this.category = 6;
	}

	public NicknameEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 6;
	}
}
