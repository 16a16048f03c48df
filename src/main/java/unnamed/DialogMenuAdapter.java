/*
 * Renders dialog menu rows from ListItem objects: text, optional subtitle, icon and new-item
 * marker. While selectMode is nonzero, a radio image also reflects selectedIds. Every row shares
 * one MenuItemClickListener. It finds the position through the MenuItemHolder tag and the name
 * view's position tag, toggles the selection and redraws. A row is inflated fresh on each bind
 * unless its item is cached and has a cachedView.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class DialogMenuAdapter extends BaseAdapter 
{
	private Context context;
	private LayoutInflater inflater;
	
	private int defaultBg = R.drawable.listitem_default_bg;
	public ArrayList items;
	/**
	 * Ids of the selected items; null until the first click, when MenuItemClickListener creates
	 * it.
	 */
	ArrayList selectedIds = null;
	// 0 = no selection, 1 = single selection, other values = multiple selection
	int selectMode = 0;
	private int itemLayout;
	public ActionCallback listener;
	/**
	 * One instance is shared by every row.
	 */
	View.OnClickListener clickListener = new MenuItemClickListener(this);
	
	/**
	 * Overwritten on each bind, so these refer only to the row built most recently.
	 */
	TextView nameView;
	TextView subtitleView;
	ImageView iconView;
	ImageView newTipView;
	ImageView selectView;
    
	public DialogMenuAdapter(final Context context, final ArrayList items)
	{
		this.context = context;
		this.items = items;
		this.itemLayout = R.layout.widgetview_dialogs_list_menu_item;
	}
	
	/**
	 * Null for out-of-range positions or a null items list.
	 */
	public final ListItem getItemAt(final int position) 
	{
		final Object data = getItem(position);
		return data != null ? (ListItem)data : null;
	}

	public final int getCount() 
	{
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(final int position) 
	{
		return this.items != null && position >= 0 && position < this.items.size() ?
				this.items.get(position) : null;
	}

	public final long getItemId(final int position) 
	{
		return position;
	}

	public final View getView(final int position, final View view, final ViewGroup parent) 
	{
		final ListItem listItem = this.getItemAt(position);
		
		// With no item, the passed view is returned unchanged, possibly null.
		if (listItem == null)
			return view;
		
		// A cached row is returned as is, so later changes to its item or to selectedIds are not
		// redrawn into it.
		if(listItem.cached && listItem.cachedView != null)
			return listItem.cachedView;
		
		// convertView is ignored; each uncached bind inflates a new view.
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View item = this.inflater.inflate(this.itemLayout, null, false);
		nameView = (TextView)item.findViewById(R.id.widgetview_dialoglistmenu_item_one_text);
		subtitleView = (TextView)item.findViewById(R.id.widgetview_dialoglistmenu_item_two_text);
		iconView = (ImageView)item.findViewById(R.id.widgetview_dialoglistmenu_item_ico);
		newTipView = (ImageView)item.findViewById(R.id.widgetview_dialoglistmenu_item_newtip);
		// selectView is looked up only in a select mode; the radio update below is guarded by the
		// same mode check.
		if(this.selectMode != 0)
		{
			selectView = (ImageView)item.findViewById(R.id.widgetview_dialoglistmenu_item_select);
			selectView.setVisibility(View.VISIBLE);
		}
		item.setBackgroundResource(this.defaultBg);
		nameView.setText(listItem.text == null ? "" : listItem.text);
        // MenuItemClickListener reads this tag to learn which row was clicked.
        nameView.setTag(position);//记录当前位置
        final MenuItemHolder holder = new MenuItemHolder();
        holder.textView = nameView;
        item.setTag(holder);
        item.setOnClickListener(this.clickListener);
        if(this.selectedIds != null && this.selectMode != 0)
        	selectView.setImageResource(this.selectedIds.contains(listItem.id) ? R.drawable.ui_button_radio_sel : R.drawable.ui_button_radio);
		
        // Text colour precedence: a textColorRes above 0, then the darkText state list, otherwise
        // plain gray.
        if(listItem.textColorRes > 0)
        {
        	final ColorStateList textColor = ResourceUtils.getColorStateList(listItem.textColorRes);
        	nameView.setTextColor(textColor);
        }	        		        		
        else if(listItem.darkText)
        	nameView.setTextColor(ResourceUtils.getColorStateList(R.color.black_while));
        else
        	nameView.setTextColor(ResourceUtils.getColor(R.color.gray));
    	// The subtitle is hidden when it is null or when subtitleVisible is false.
    	if (listItem.subtitle == null || !listItem.subtitleVisible)
    		subtitleView.setVisibility(View.GONE);
    	else 
    	{
    		subtitleView.setText(listItem.subtitle);
    		subtitleView.setVisibility(View.VISIBLE);
    		
            if(listItem.subtitleColorRes > 0)
            {
            	final ColorStateList textColor = ResourceUtils.getColorStateList(listItem.subtitleColorRes);
            	subtitleView.setTextColor(textColor);
            }	        		        		
            else
            	subtitleView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
    	}
    	if (listItem.iconRes > 0) 
    	{
    		iconView.setImageResource(listItem.iconRes);
    		iconView.setVisibility(View.VISIBLE);
    	}
    	else
    		iconView.setVisibility(View.GONE);
    	
    	// The new-item tip needs a marker other than NONE that MarkerUtil.hasMarker also reports.
    	if(listItem.marker != NoneMarker.NONE && MarkerUtil.hasMarker(listItem.marker))
    		newTipView.setVisibility(View.VISIBLE);
    	else
    		newTipView.setVisibility(View.GONE);
    	
		return item;
	}
}
