/*
 * A menu-key list dialog with no title, built from MenuEntry items. setItems keeps the entries and
 * builds one ListItem row per entry (id, title, icon) for the adapter, in the same order. The
 * adapter reports a choice through onAction with its position. That call dismisses the dialog and
 * clicks the entry at the same position.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu-key list: MenuEntry items as rows; choosing one closes the list and tells the item's
 * listener.
 */
public final class SelectDialog extends Dialog implements MenuView, ActionCallback
{
	private final DialogMenuAdapter adapter;

	private List entries = new ArrayList();

	public SelectDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widgetview_list_dialog);
		findViewById(R.id.list_dialog_title).setVisibility(View.GONE);
		adapter = new DialogMenuAdapter(context, new ArrayList());
		adapter.listener = this;
		((ListView) findViewById(R.id.list_dialog_list)).setAdapter(adapter);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public final void setItems(List items)
	{
		// A null list becomes empty, so show(Boolean) then opens nothing. Each item must be a
		// MenuEntry, or the cast below throws.
		entries = items == null ? new ArrayList() : items;
		ArrayList rows = new ArrayList(entries.size());
		for(Object item : entries)
		{
			MenuEntry entry = (MenuEntry) item;
			ListItem row = new ListItem(entry.id, entry.title);
			row.iconRes = entry.iconRes;
			rows.add(row);
		}
		adapter.items = rows;
		adapter.notifyDataSetChanged();
	}

	/** The menu key: shows the list, or closes it when it is up (toggle). */
	public final void show(Boolean toggle)
	{
		// With toggle true and the list already up, the menu key closes it, and otherwise it opens
		// when there are entries.
		if(toggle != null && toggle.booleanValue() && isShowing())
		{
			dismiss();
		}
		else if(!entries.isEmpty())
		{
			show();
		}
	}

	@Override
	public final void onAction(int position, Object selected)
	{
		dismiss();
		((MenuEntry) entries.get(position)).click();
	}
}
