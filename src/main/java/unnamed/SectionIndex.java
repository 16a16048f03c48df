package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An ordered list of entries, each under a key: keys and entries run in parallel, values maps a
 * key to its entry.
 */
public class SectionIndex
{
	public final ArrayList<Object> keys;

	public final ArrayList<Object> entries;

	public final HashMap<Object, Object> values = new HashMap<Object, Object>();

	/** Told (size, this index) when the entries are read again. */
	public ActionCallback callback = null;

	public SectionIndex()
	{
		this(16);
	}

	public SectionIndex(int capacity)
	{
		keys = new ArrayList<Object>(capacity);
		entries = new ArrayList<Object>(capacity);
	}

	/** The entry under key, replaced in place when the key is there, else added at the end. */
	public final void put(Object key, Object entry)
	{
		int at = keys.indexOf(key);
		if(at >= 0)
		{
			entries.set(at, entry);
		}
		else
		{
			keys.add(key);
			entries.add(entry);
		}
		values.put(key, entry);
	}

	/** Adds entry under key at the end. */
	public final void add(Object entry, Object key)
	{
		insert(keys.size(), entry, key);
	}

	/** Adds entry under key at index. */
	public final void insert(int index, Object entry, Object key)
	{
		keys.add(index, key);
		entries.add(index, entry);
		values.put(key, entry);
	}

	public final void clear()
	{
		keys.clear();
		entries.clear();
		values.clear();
	}

	public final boolean contains(Object key)
	{
		return values.containsKey(key);
	}

	/** The entry at index. */
	public final Object get(int index)
	{
		return entries.get(index);
	}

	public final Object remove(Object key)
	{
		int at = keys.indexOf(key);
		if(at < 0)
		{
			return null;
		}
		keys.remove(at);
		values.remove(key);
		return entries.remove(at);
	}
}
