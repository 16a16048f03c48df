package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Searches the contacts of data by name (a part of it, its initials or its letters in order) and
 * by number. The result (a SectionIndex of the matching entries) goes to callback as
 * onAction(count, result); getMatch gives what to highlight in an entry's name.
 */
public final class ContactFilter extends Filter
{
	final SectionIndex data;

	final ActionCallback callback;

	private boolean active = false;

	private HashMap matches = new HashMap();

	public ContactFilter(SectionIndex data, ActionCallback callback)
	{
		this.data = data;
		this.callback = callback;
	}

	/** True while a search text is applied. */
	public boolean isActive()
	{
		return active;
	}

	/**
	 * The match of the entry with this hash code: int[2] {start, end} in the name, int[3] {index,
	 * start, end} in getNameAt(index), or an ArrayList of the name's matched character indices.
	 */
	public Object getMatch(int entryHash)
	{
		return matches.get(Integer.valueOf(entryHash));
	}

	static Object match(ContactEntry entry, String query)
	{
		String name = entry.name.toLowerCase();
		int at = name.indexOf(query);
		if(at >= 0)
			return new int[] {at, at + query.length()};
		if(entry.getNameAt(1).toLowerCase().startsWith(query))
			return new int[] {1, 0, query.length()};
		for(int i = 0; i < entry.phoneCount(); i++)
			if(String.valueOf(((ContactItem) entry.phones.get(i)).getNumber(true)).contains(query))
				return Boolean.TRUE;
		ArrayList<Integer> letters = new ArrayList<Integer>();
		int from = 0;
		for(int i = 0; i < query.length(); i++)
		{
			from = name.indexOf(query.charAt(i), from);
			if(from < 0)
				return null;
			letters.add(Integer.valueOf(from++));
		}
		return letters;
	}

	@Override
	protected FilterResults performFiltering(CharSequence text)
	{
		ArrayList all;
		synchronized(data)
		{
			all = new ArrayList(data.entries);
		}
		String query = text == null ? "" : text.toString().trim().toLowerCase();
		FilterResults results = new FilterResults();
		if(query.length() == 0)
		{
			results.values = new Object[] {data, new HashMap(), Boolean.FALSE};
			results.count = all.size();
			return results;
		}
		SectionIndex result = new SectionIndex(all.size());
		HashMap found = new HashMap();
		for(Object o : all)
		{
			ContactEntry entry = (ContactEntry) o;
			Object match = match(entry, query);
			if(match != null)
			{
				result.add(entry, Long.valueOf(entry.id));
				if(match != Boolean.TRUE)
					found.put(Integer.valueOf(entry.hashCode()), match);
			}
		}
		results.values = new Object[] {result, found, Boolean.TRUE};
		results.count = result.entries.size();
		return results;
	}

	@Override
	protected void publishResults(CharSequence text, FilterResults results)
	{
		Object[] values = (Object[]) results.values;
		matches = (HashMap) values[1];
		active = ((Boolean) values[2]).booleanValue();
		callback.onAction(results.count, values[0]);
	}
}
