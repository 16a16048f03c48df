/*
 * Shows a titled list of rows in a dialog: rows go through setItems into the adapter, a chosen row
 * reaches onAction, which closes the dialog and then passes the row index to the
 * ItemChoiceListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * A dialog that lists ListItem rows (drawn by DialogMenuAdapter); choosing one closes it and
 * tells the ItemChoiceListener.
 */
public final class ListDialog extends Dialog implements ActionCallback
{
	private final TextView titleView;

	private final ListView listView;

	private final DialogMenuAdapter adapter;

	private ItemChoiceListener listener = null;

	public ListDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widgetview_list_dialog);
		titleView = (TextView) findViewById(R.id.list_dialog_title);
		listView = (ListView) findViewById(R.id.list_dialog_list);
		adapter = new DialogMenuAdapter(context, new ArrayList());
		// Makes this dialog the adapter's ActionCallback, so row choices arrive in onAction below.
		adapter.listener = this;
		listView.setAdapter(adapter);
		setCanceledOnTouchOutside(true);
	}

	public final void setTitle(String title)
	{
		titleView.setText(title);
		// A null title hides the title view, so the list starts at the top.
		titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	public final void setItems(ArrayList items)
	{
		setItems(items, false);
	}

	/** The rows; with marks, the chosen row is marked (single choice). */
	public final void setItems(ArrayList items, boolean marks)
	{
		adapter.items = items;
		// selectMode 1 marks the chosen row (single choice); 0 draws rows without marks.
		adapter.selectMode = marks ? 1 : 0;
		adapter.notifyDataSetChanged();
	}

	public final void setOnItemChoiceListener(ItemChoiceListener listener)
	{
		// setOnItemChoiceListener and setItemChoiceListener set the same field; the last call
		// wins, and null turns the callback off.
		this.listener = listener;
	}

	public final void setItemChoiceListener(ItemChoiceListener listener)
	{
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	public final <T> T getItem(int index)
	{
		return (T) adapter.getItem(index);
	}

	@Override
	public final void onAction(int position, Object selected)
	{
		// Dismisses before calling back, so the dialog closes even when no listener is set; the
		// listener gets only the index and can fetch the row with getItem.
		dismiss();
		if(listener != null)
		{
			listener.onItemChosen(position, this);
		}
	}
}
