package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The phone's contacts held in memory: contactStore by id, contacts as the list shown (sorted by
 * index letter, then name), and the call log rows of the dial tab. Changes are made between
 * beginBatch and endBatch; endBatch reads the contacts again (on the main thread) and tells the
 * tabs.
 */
public final class ContactCache
{
	private static ContactCache instance = null;

	private static int batch = 0;

	public final ArrayList callRecords = new ArrayList();

	public final SectionIndex contacts = new SectionIndex();

	public final ContactData contactStore = new ContactData();

	public static synchronized ContactCache getInstance()
	{
		if(instance == null)
		{
			instance = new ContactCache();
			instance.reload();
		}
		return instance;
	}

	public static ContactData getCache()
	{
		return getInstance().contactStore;
	}

	public static ContactData getStore()
	{
		return getInstance().contactStore;
	}

	/** Drops what is held; the next getInstance reads the contacts again. */
	public static synchronized void clear()
	{
		if(instance != null)
		{
			synchronized(instance.contactStore.entries)
			{
				instance.contactStore.entries.clear();
			}
			instance.callRecords.clear();
		}
		instance = null;
	}

	public static synchronized void beginBatch()
	{
		batch++;
	}

	public static void endBatch()
	{
		synchronized(ContactCache.class)
		{
			if(batch > 0 && --batch > 0)
				return;
		}
		// The lists shown read the cache, so it changes on the main thread only.
		Runnable reload = new Runnable()
		{
			public void run()
			{
				getInstance().reload();
				BRExt.send(AppContext.context, new Intent(BRExt.f).putExtra("nofince", 5007).putExtra("index", -1));
				BRExt.send(AppContext.context, new Intent(BRExt.ACTION_MAIN_DIAL).putExtra("nofince", 5012));
			}
		};
		if(Looper.myLooper() == Looper.getMainLooper())
			reload.run();
		else
			new Handler(Looper.getMainLooper()).post(reload);
	}

	/** Tells an open contact page that contact uid was deleted (5007) or changed (5011). */
	static void notifyContact(int what, long uid)
	{
		BRExt.send(AppContext.context, new Intent(BRExt.ACTION_CONTACT_NOTICE).putExtra("nofince", what).putExtra("uid", uid).putExtra("model", 0));
	}

	/** Reads the phone's contacts again. */
	public void reload()
	{
		PhoneFeatures phone = PhoneSdks.getSdk();
		ArrayList<ContactEntry> list = phone == null ? new ArrayList<ContactEntry>() : phone.loadContacts();
		Collections.sort(list, new Comparator<ContactEntry>()
		{
			public int compare(ContactEntry a, ContactEntry b)
			{
				return a.letter != b.letter ? a.letter - b.letter : a.name.compareToIgnoreCase(b.name);
			}
		});
		synchronized(contactStore.entries)
		{
			contactStore.entries.clear();
			for(ContactEntry entry : list)
				contactStore.entries.put(Long.valueOf(entry.id), entry);
		}
		synchronized(contacts)
		{
			contacts.clear();
			for(ContactEntry entry : list)
				contacts.add(entry, Long.valueOf(entry.id));
		}
		if(contacts.callback != null)
			contacts.callback.onAction(list.size(), contacts);
	}

	public int getCount()
	{
		return contacts.entries.size();
	}

	public ContactEntry getContact(long id)
	{
		synchronized(contactStore.entries)
		{
			return (ContactEntry) contactStore.entries.get(Long.valueOf(id));
		}
	}

	public ContactEntry findById(long id)
	{
		return getContact(id);
	}

	public ContactEntry findByKey(String key)
	{
		for(Object o : snapshot())
			if(((ContactEntry) o).getKey().equals(key))
				return (ContactEntry) o;
		return null;
	}

	public ContactEntry findByNumber(String number)
	{
		for(Object o : snapshot())
			if(((ContactEntry) o).matchesNumber(number))
				return (ContactEntry) o;
		return null;
	}

	public ContactEntry findByName(String name)
	{
		if(StringUtils.isEmpty(name))
			return null;
		for(Object o : snapshot())
			if(name.equals(((ContactEntry) o).name))
				return (ContactEntry) o;
		return null;
	}

	private ArrayList snapshot()
	{
		synchronized(contactStore.entries)
		{
			return new ArrayList(contactStore.entries.values());
		}
	}

	/** The number is one of the contact's, also when it carries the area code the contact's lacks. */
	public static boolean matches(String number, ContactEntry entry, int areaCode)
	{
		if(entry == null || StringUtils.isEmpty(number))
			return false;
		if(entry.matchesNumber(number))
			return true;
		String prefix = "0" + areaCode;
		return areaCode > 0 && number.startsWith(prefix) && entry.matchesNumber(number.substring(prefix.length()));
	}
}
