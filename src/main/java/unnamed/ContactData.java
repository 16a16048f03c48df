package unnamed;

import java.util.LinkedHashMap;

/**
 * The contacts the app holds, by id, and the store that removes one from the phone.
 */
public final class ContactData
{
	public final LinkedHashMap entries = new LinkedHashMap();

	/** Removes the contact (a ContactEntry) from the phone's contacts and from here. */
	public boolean delete(Object contact)
	{
		ContactEntry entry = (ContactEntry) contact;
		PhoneFeatures phone = PhoneSdks.getSdk();
		if(entry == null || phone == null || !phone.deleteContact(entry.id))
			return false;
		synchronized(entries)
		{
			entries.remove(Long.valueOf(entry.id));
		}
		ContactCache.notifyContact(5007, entry.id);
		return true;
	}
}
