package unnamed;

import android.view.View;

import com.evsafen.voip.widget.CTE_W;

/**
 * Removes a row of a field list of the contact editor (the last number stays) and tells the list's
 * listener the new count as onAction(mode, count).
 */
public final class ContactItemDeleteListener implements View.OnClickListener
{
	final CTE_W list;

	final View row;

	public ContactItemDeleteListener(CTE_W list, View row)
	{
		this.list = list;
		this.row = row;
	}

	@Override
	public void onClick(View v)
	{
		if(list.mode == 1 && list.getChildCount() <= 1)
			return;
		list.removeView(row);
		list.itemCount = list.getChildCount();
		list.updateLineVisibility();
		if(list.mode == 1)
			list.updateDeleteVisibility();
		if(list.listener != null)
			list.listener.onAction(list.mode, Integer.valueOf(list.itemCount));
	}
}
