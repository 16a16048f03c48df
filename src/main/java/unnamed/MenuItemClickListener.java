/*
 * Handles a click on a DialogMenuAdapter row. It reads the row position from the name view's tag
 * and toggles the item's id in selectedIds; mode 1 clears the other ids first. After redrawing, it
 * reports the position and whether the item became selected to the adapter's listener, which is
 * called even when no item exists.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

final class MenuItemClickListener implements View.OnClickListener 
{
	final DialogMenuAdapter adapter;
	
	MenuItemClickListener(final DialogMenuAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(final View view)
	{
		final int position = (Integer)(((MenuItemHolder)view.getTag()).textView.getTag());
		boolean result = false;
		final ListItem listItem = adapter.getItemAt(position);
		if(listItem != null)
		{
        	if(adapter.selectedIds == null)
        		adapter.selectedIds = new ArrayList();
        	
        	//切换选择状态
        	if(adapter.selectedIds.contains(listItem.id))
        	{
        		result = false;
        		// Passing an Integer selects remove(Object), so the id is removed by value rather
        		// than an element by index.
        		adapter.selectedIds.remove(Integer.valueOf(listItem.id));
        	}
        	else
        	{
        		if(adapter.selectMode == 1)
        			adapter.selectedIds.clear();
        		adapter.selectedIds.add(listItem.id);//累加选项
        		result = true;
        	}        		        	
        	adapter.notifyDataSetChanged();
        }
		
		if(adapter.listener != null)
			adapter.listener.onAction(position, result);
	}
}
