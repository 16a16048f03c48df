/*
 * Matches the dial tab's typed digits against contacts and call records and shows name/number
 * rows. MatchFilter builds the list on the Filter's worker thread. publishResults swaps the list
 * in and lets MainDial update its visibility. Each row view carries its number as its tag, so the
 * click listeners hand that number to callback. A number appears at most once, and contact matches
 * come before call records.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.widget.layout.BounceListView;

import java.util.ArrayList;

/**
 * The dial tab's matches for the typed digits: contacts whose number holds them or whose name
 * spells them on the keypad, then call log numbers that hold them. A row tap tells callback
 * code 0, a long press code 1, with the number.
 */
public final class MatchListAdapter extends BaseAdapter
        implements Filterable, View.OnClickListener, View.OnLongClickListener
{
    public BounceListView listView;
    public ActionCallback callback;
    public final MatchFilter filter = new MatchFilter();
    final MainDial dial;
    /**
     * Replaced by ContactCache's contacts when the filter runs in mode 1, and locked while its
     * entries are copied.
     */
    SectionIndex source;
    /** Rows: {name, number}. */
    ArrayList<String[]> matches = new ArrayList<String[]>();

    public MatchListAdapter(MainDial dial, SectionIndex source)
    {
        this.dial = dial;
        this.source = source;
    }

    @Override
    public final int getCount()
    {
        return matches.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // The item is the row's number, not the name/number pair.
        return matches.get(position)[1];
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // Listeners are set only when a view is inflated; recycled views keep them and just get a
        // new tag below.
        if (view == null)
        {
            view = LayoutInflater.from(dial).inflate(R.layout.dial_match_item, parent, false);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        String[] row = matches.get(position);
        ((TextView) view.findViewById(R.id.dial_match_name)).setText(row[0]);
        ((TextView) view.findViewById(R.id.dial_match_number)).setText(row[1]);
        // The tag is the value onClick and onLongClick pass to callback.
        view.setTag(row[1]);
        return view;
    }

    @Override
    public final Filter getFilter()
    {
        return filter;
    }

    @Override
    public final void onClick(View view)
    {
        if (callback != null)
            callback.onAction(0, view.getTag());
    }

    @Override
    public final boolean onLongClick(View view)
    {
        if (callback != null)
            callback.onAction(1, view.getTag());
        // The long press counts as handled only when a callback took it.
        return callback != null;
    }

    /** The keypad digit of a letter, or the character itself. */
    static char keyOf(char c)
    {
        // For 'C', lowercase 'c' is index 2, which gives '2'. Digits, '+' and other characters are
        // not letters and come back unchanged.
        int i = "abcdefghijklmnopqrstuvwxyz".indexOf(Character.toLowerCase(c));
        return i < 0 ? c : "22233344455566677778889999".charAt(i);
    }

    /**
     * spell("Bob") gives "262", so typed digits "26" match that name.
     */
    static String spell(String name)
    {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++)
            sb.append(keyOf(name.charAt(i)));
        return sb.toString();
    }

    /** mode 1: the contacts changed, read them again from ContactCache on the next filtering. */
    public final class MatchFilter extends Filter
    {
        /**
         * Set to 1 from outside to reload source on the next run; reset to 0 once reloaded.
         */
        public int mode = 0;
        public CharSequence query = null;

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            query = constraint;
            if (mode == 1)
            {
                source = ContactCache.getInstance().contacts;
                mode = 0;
            }
            // A null or empty constraint yields an empty result, which clears the list.
            String digits = constraint == null ? "" : constraint.toString();
            ArrayList<String[]> found = new ArrayList<String[]>();
            ArrayList<String> numbers = new ArrayList<String>();
            if (digits.length() > 0)
            {
                ArrayList entries;
                // Entries are copied under the source lock, so matching runs without holding it.
                synchronized (source)
                {
                    entries = new ArrayList(source.entries);
                }
                for (Object o : entries)
                {
                    ContactEntry entry = (ContactEntry) o;
                    // A name match adds every number of the contact, even numbers that do not hold
                    // the digits.
                    boolean byName = spell(entry.getName()).contains(digits);
                    for (int i = 0; i < entry.phoneCount(); i++)
                    {
                        String number = ((ContactItem) entry.phones.get(i)).getNumber(true);
                        // numbers keeps each number once across both contacts and call records; a
                        // null number is skipped.
                        if (number != null && !numbers.contains(number) && (byName || number.contains(digits)))
                        {
                            numbers.add(number);
                            found.add(new String[] { entry.getName(), number });
                        }
                    }
                }
                // Call records come after contacts and match only by number.
                for (Object o : new ArrayList(ContactCache.getInstance().callRecords))
                {
                    DialRecord record = (DialRecord) o;
                    if (record.number != null && !numbers.contains(record.number) && record.number.contains(digits))
                    {
                        numbers.add(record.number);
                        found.add(new String[] { CallLogAdapter.nameOf(record), record.number });
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Runs on the UI thread, which is where the adapter's list may be replaced.
            matches = (ArrayList<String[]>) results.values;
            notifyDataSetChanged();
            dial.updateListVisibility();
        }
    }
}
