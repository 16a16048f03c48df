package unnamed;

/**
 * An organization (company) of a contact (category 5).
 */
public class OrgEntry extends ContactField
{
	public OrgEntry()
	{
		this.category = 5;
	}

	public OrgEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 5;
	}
}
