/*
 * Feeds a contact list from a SectionIndex of ContactEntry rows, drawing a letter header where the
 * letter changes, highlighting search matches while a filter is active, and choosing each avatar.
 * getFilter lazily builds a ContactFilter whose ContactFilterCallback swaps data and notifies the
 * view. getContact bounds-checks, so callers get null past either end. findLetterPosition,
 * findPositionByPrefix and getSectionByLetter scan runs of rows that share one letter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter implements Filterable 
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so ContactFilterCallback can replace it; getCount treats null as an empty
	 * list.
	 */
	SectionIndex data;
	private ContactViewHolder holder;
	private ContactFilter filter;
	/**
	 * Scratch state written by getView for the row being bound and overwritten on every bind.
	 */
	int[] matchPositions = null;
	String searchKey = null;
	ArrayList matchList = null;
	
	public ContactListAdapter(final Context context, final SectionIndex data)
	{
		this.context = context;		
		this.data = data;
	}
	
	/**
	 * Walks back from position while earlier rows share the letter, then forward through that run.
	 * It records each distinct uppercased first character with its row; a key equal to the letter
	 * goes to index 0, others are appended. It stops at the first row with another letter or at 15
	 * keys.
	 */
	public final SectionIndex getSectionByLetter(final int position, final char letter)
	{
		final int count = getCount();
		final SectionIndex result = new SectionIndex(8);
		// Only ASCII a-z is uppercased: 'b' (98) minus 32 gives 'B' (66); other characters pass
		// through unchanged.
		final char upperLetter = (char)((letter >= 'a' && letter <= 'z') ? (letter - 32) : letter);
		int start = position;
		int end = count;
		if (start - 1 >= 0)
		{
            // Each matching predecessor moves start back by one, so start ends at the first row of
            // the run.
            for (int i = start - 1; i >= 0; i--) 
            {
                final ContactEntry header = this.getContact(i);
                if (header != null && header.letter == upperLetter)
                	start--;
                else
                	break;
            }
            if (start < 0)
                start = 0;
        }

        int pos = start;
        while(pos < end)
        {
       	  	final ContactEntry entry = this.getContact(pos);
       	  	if(entry != null && entry.letter == upperLetter)
       	  	{
       	  		final String key = entry.name.substring(0, 1).toUpperCase();
       	  		if(!result.contains(key))
       	  		{
       	  			if(key.charAt(0) == upperLetter)
       	  				result.insert(0, pos, key);
       	  			else
       	  				result.add(pos, key);
       	  		}
       	  		
       	  		// Checked after adding, so the result holds at most 15 keys.
       	  		if(result.entries.size() >= 15)
       	  			break;
       	  		pos++;
       	  	}
       	  	else
       	  		break;
        }
        return result;
	}
	
	/**
	 * Returns the first row whose letter matches exactly, with no case folding, unlike
	 * getSectionByLetter; -1 if there is none, or if any exception is thrown, such as when data is
	 * null.
	 */
	public final int findLetterPosition(final char letter)
	{
		try
		{
			final int count = this.data.entries.size();
			for (int i = 0; i < count; i++)
			{
				final ContactEntry contact = this.getContact(i);
				if(contact != null && contact.letter == letter)
					return i;
			}
		}
		catch(final Exception ex){
		}		
		return -1;
	}
	
	/**
	 * Scans forward from position through rows sharing that row's letter and returns the first
	 * whose name starts with prefix, case-sensitively. Example: rows 5 to 7 named "Zhang", "Zhao",
	 * "Zhou" with prefix "Zho", starting at 5, give 7. Returns -1 for an out-of-range start, the
	 * end of the run, or an exception.
	 */
	public final int findPositionByPrefix(final int position, final String prefix)
	{
		try
		{
			final ContactEntry first = this.getContact(position);
			if(first != null)
			{
				final int count = this.data.entries.size();
				final char letter = first.letter;
				for (int i = position; i < count; i++)
				{
					final ContactEntry contact = this.getContact(i);
					if(contact != null)
					{
						if(contact.letter != letter)
							break;
						if(contact.name.startsWith(prefix))
							return i;
					}
				}
			}
		}
		catch(final Exception ex){
		}
		return -1;
	}
	
	/** The contacts shown. */
	public final SectionIndex getSection()
	{
		return this.data;
	}

	/**
	 * The filter exists only after getFilter has been called.
	 */
	private boolean hasFilter()
	{
		return this.filter != null && this.filter.isActive();
	}

	public final Object getItem(final int position)
	{
		return getContact(position);
	}

	public final long getItemId(final int position)
	{
		// Every row reports id 0.
		return 0;
	}
	
	/**
	 * 获取指定位置的元素
	 */
	public final ContactEntry getContact(final int position)
	{
		// Returns null for negative or too-large positions; getView relies on this for the row
		// above position 0.
		ContactEntry result = null;
		if (this.getCount() > 0 && position >= 0 && position < this.data.entries.size())
			result = (ContactEntry)this.data.get(position);
		return result;
	}

	public final int getCount()
	{
		return (data == null ? 0 : data.entries.size());
	}

	public final Filter getFilter()
	{
		if (this.filter == null) {
			// Built once with the data present at the first call; later calls return the same
			// instance.
			this.filter = new ContactFilter(this.data, new ContactFilterCallback(this));
		}
		return this.filter;
	}

	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		final ContactEntry data = this.getContact(position);
		if (convertView == null) 
		{
			// The holder field is scratch, pointing at the row bound most recently.
			holder = new ContactViewHolder(this);
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.widgetview_adapter_contact_getone_item, null, false);
			holder.nameView = (TextView)convertView.findViewById(R.id.control_contact_selection_name);
			holder.headerView = (ImageView)convertView.findViewById(R.id.control_contact_selection_header);
			holder.letterView = (TextView)convertView.findViewById(R.id.control_contact_selection_letter);
			convertView.setTag(holder);
		}
		else
			holder = (ContactViewHolder)convertView.getTag();
        
		holder.nameView.setText(data.name);
		holder.letterView.setVisibility(View.GONE);
		
		final boolean hasFilter = this.hasFilter();
		if(!hasFilter)
		{
			final ContactEntry prevData = this.getContact(position - 1);
			// A header shows only when unfiltered, on the first row, or where the letter changes,
			// except for '@'. Example: rows Anna(A), Alan(A), Bob(B) get headers on rows 0 and 2.
			if (prevData == null || (prevData.letter != data.letter && data.letter != '@')) 
			{
				holder.letterView.setText(String.valueOf(data.letter));
				holder.letterView.setVisibility(View.VISIBLE);
			}
			else
				holder.letterView.setVisibility(View.GONE);					
		}
		else
			holder.letterView.setVisibility(View.GONE);
		
		// A selected row is highlighted in white instead of search_result_text.
		final boolean selected = convertView.isSelected();
		// set once the name has been shown with the search match highlighted
		boolean highlighted = false;
		if(!hasFilter)
		{
			searchKey = null;
			matchList = null;
		}
		else
		{
			// Matches are looked up by the entry's hashCode. A two-element int[] is a span on the
			// name. A longer int[] selects a name through getNameAt, with a span in [1] and [2].
			// An ArrayList of Integer lists single character indexes to colour.
			final Object match = this.filter.getMatch(data.hashCode());
			if(match != null)
			{
				try
				{
					if(match instanceof int[])
					{
						matchPositions = (int[])match;		
						// Example: {2,4} colours characters 2 and 3 of the name; setSpan's end
						// index is exclusive.
						if(matchPositions.length == 2)
						{
							final SpannableStringBuilder name = new SpannableStringBuilder(data.name);
							final int textColorRes = !selected ? R.color.search_result_text : R.color.white;
						    name.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(textColorRes)), matchPositions[0], matchPositions[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						    holder.nameView.setText(name);
						    highlighted = true;
						}
						else
						{
							this.searchKey = data.getNameAt(matchPositions[0]);
							if(!StringUtils.isEmpty(searchKey))
							{
								holder.nameView.setText(data.name);//优先显示姓名
								final SpannableStringBuilder subName =  new SpannableStringBuilder(searchKey);
								final int textColorRes = !selected ? R.color.search_result_text : R.color.white;
								subName.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(textColorRes)), matchPositions[1], matchPositions[2], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							    highlighted = true;
							}
						}
					}
					else if(match instanceof ArrayList)
					{
						// Each Integer i colours the range [i, i+1).
						final ArrayList list = (ArrayList)match;
						final SpannableStringBuilder name = new SpannableStringBuilder(data.name);
						if(list != null)
						{
							Integer index;
							for (int i = 0, size = list.size(); i < size; i++) 
							{
								index = (Integer)list.get(i);
				  		        name.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(!selected ? R.color.search_result_text : R.color.white)), index, (index + 1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}							
							holder.nameView.setText(name);
							highlighted = true;
						}
					}
				}
				catch(final Exception ex) {
					// setSpan throws on out-of-range indexes; the error is logged and the plain
					// name is shown at the check below.
					LogUtils.error(ex);
				}
			}
		}
		
		// This resets the name on recycled views so they do not keep spans from an earlier row.
		if(!highlighted)
			holder.nameView.setText(data.name);//优先显示姓名
		// types 1 and 2 are SIM card contacts
		if(data.type == 1 ||
			data.type == 2)
			holder.headerView.setImageResource(data.type == 2 ?
					R.drawable.user_simcard_header_default2 : R.drawable.user_simcard_header_default);
		else
		{
			// Other types load from imagePath; an empty bitmap, as judged by BitmapUtil.isEmpty,
			// falls back to the default header.
			final Bitmap header = ImageLoader.getInstance().load(data.imagePath);
			if (!BitmapUtil.isEmpty(header))
				holder.headerView.setImageBitmap(header);
			else
				holder.headerView.setImageResource(R.drawable.user_header_default);
		}
		return convertView;
	}	
}
