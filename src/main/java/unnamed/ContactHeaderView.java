/*
 * Builds the header rows as a vertical LinearLayout. Rows 2 and 3 are made from two one-entry
 * SectionIndex lists whose entries carry negative ids and a title; each entry becomes a TextView
 * tagged with the entry and clicked through this view. onClick finds which row holds the clicked
 * view and reports the row key and the entry to listener. The measured height is kept in a static
 * field for headerHeight.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows above the contacts: row 1 the trace gallery (put in by MainContactHandler), row 2 the
 * business contacts (extraAdapter), row 3 the song (rowAdapter). A tap on an entry tells listener
 * onEvent(0, row, entry).
 */
public final class ContactHeaderView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Shared by all instances: the last height any header got, 0 until one is laid out.
	 */
	static int height = 0;

	public ContactCallback listener = null;

	/**
	 * Rows by key; fill creates a row on first use and appends it, so row 2 comes before row 3
	 * here.
	 */
	public final Map<Integer, ViewGroup> rows = new HashMap<Integer, ViewGroup>();

	public final Context context;

	public NetTraceAdapter galleryAdapter = null;

	public final SectionIndex extraAdapter = new SectionIndex(1);

	public final SectionIndex rowAdapter = new SectionIndex(1);

	public ContactHeaderView(Context context)
	{
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		add(extraAdapter, -10001L, R.string.contact_header_business);
		add(rowAdapter, -10002L, R.string.contact_header_song);
		refresh();
	}

	private static void add(SectionIndex row, long id, int titleId)
	{
		// The id serves both as the entry's id and as its key in the SectionIndex.
		ContactEntry entry = new ContactEntry(id, null);
		entry.title = ResourceUtils.getString(titleId);
		row.add(entry, Long.valueOf(id));
	}

	/** Builds rows 2 and 3 from their entries again. */
	public void refresh()
	{
		fill(2, extraAdapter);
		fill(3, rowAdapter);
	}

	private void fill(int key, SectionIndex entries)
	{
		ViewGroup row = rows.get(key);
		if(row == null)
		{
			row = new LinearLayout(context);
			addView(row, new LinearLayout.LayoutParams(-1, -2));
			rows.put(key, row);
		}
		// Emptying the row first lets refresh run again without duplicating items.
		row.removeAllViews();
		for(Object o : entries.entries)
		{
			TextView item = new TextView(context);
			item.setText(((ContactEntry) o).title);
			// 12dp left and right, 10dp top and bottom.
			item.setPadding(Dimens.dip(12), Dimens.dip(10), Dimens.dip(12), Dimens.dip(10));
			item.setTag(o);
			item.setOnClickListener(this);
			row.addView(item, new LinearLayout.LayoutParams(-1, -2));
		}
	}

	/** Shows the trace images again (after one was fetched). */
	public void reload()
	{
		if(galleryAdapter != null)
			galleryAdapter.notifyDataSetChanged();
	}

	public static int headerHeight()
	{
		return height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		height = h;
	}

	@Override
	public void onClick(View v)
	{
		// A click is reported only when its parent is one of the rows and a listener is set.
		for(Map.Entry<Integer, ViewGroup> row : rows.entrySet())
			if(row.getValue() == v.getParent() && listener != null)
				listener.onEvent(0, row.getKey(), v.getTag());
	}
}
