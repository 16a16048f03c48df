package unnamed;

/**
 * The birthday of a contact (category 7), content "yyyy-MM-dd".
 */
public class BirthdayEntry extends ContactField
{
	public BirthdayEntry(int type, String label, String content)
	{
		super(type, label, content);
		this.category = 7;
	}
}
