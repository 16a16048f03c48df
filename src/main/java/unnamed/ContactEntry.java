package unnamed;

import java.util.ArrayList;

/**
 * One contact as the app keeps it: id, name, its numbers (ContactItem) and the index letter it
 * is listed under ('@' for names that do not start with a Latin letter). type 0 is a phone
 * contact, 1 and 2 a contact of SIM card 1 or 2. Entries of the contacts tab's header carry
 * negative ids and a title.
 */
public class ContactEntry
{
	public long id = 0L;

	public String name = "";

	public String title = null;

	/** Shown in place of a matched number (the call log's address), when set. */
	public String label = null;

	public ArrayList phones = new ArrayList();

	/** The default number: the primary one, else the first. */
	public String number = null;

	public char letter = '@';

	public int type = 0;

	public String imagePath = null;

	public ContactEntry()
	{
	}

	public ContactEntry(long id, String name)
	{
		this.id = id;
		setName(name);
	}

	public final void setName(String name)
	{
		this.name = name == null ? "" : name.trim();
		char c = this.name.length() > 0 ? Character.toUpperCase(this.name.charAt(0)) : '@';
		this.letter = (c >= 'A' && c <= 'Z') ? c : '@';
	}

	public String getName()
	{
		return name;
	}

	/** The forms a search can match: 0 the name, 1 its initials (first letter of each word). */
	public String getNameAt(int index)
	{
		if(index == 0)
			return name;
		StringBuilder sb = new StringBuilder();
		for(String word : name.split("\\s+"))
			if(word.length() > 0)
				sb.append(word.charAt(0));
		return sb.toString();
	}

	public int phoneCount()
	{
		return phones == null ? 0 : phones.size();
	}

	/** The key a call keeps to find the contact again: type and id. */
	public String getKey()
	{
		return type + ":" + id;
	}

	/** True when one of the numbers is the given one, separators aside. */
	public boolean matchesNumber(String number)
	{
		ContactItem other = new ContactItem(number);
		for(int i = 0; i < phoneCount(); i++)
			if(((ContactItem) phones.get(i)).isSame(other))
				return true;
		return false;
	}
}
