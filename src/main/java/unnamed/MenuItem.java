package unnamed;

/**
 * A number in the "choose a number" list of a contact; the contact's default number is marked.
 */
public class MenuItem extends ListItem
{
	public final String number;

	public MenuItem(int id, String number, String defaultNumber)
	{
		super(id, number);
		this.number = number;
		if(number != null && number.equals(defaultNumber))
		{
			subtitle = ResourceUtils.getString(com.lovecall.packet.R.string.contact_default_number);
			subtitleVisible = true;
		}
	}
}
