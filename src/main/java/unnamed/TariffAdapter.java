/*
 * Lists Tariff entries showing the name, English name, code and money, recycling row views through
 * a TariffHolder tag. items is public. A null or out-of-range entry leaves the passed view
 * untouched and returns it, possibly null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class TariffAdapter extends BaseAdapter
{
	public ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	private int itemLayout;
	/**
	 * Shared scratch that points at the holder of the row bound most recently.
	 */
	private TariffHolder holder;
	
	public TariffAdapter(final Context context, final ArrayList items)
	{
		this.context = context;
		this.items = items;
		this.itemLayout = R.layout.widgetview_adapter_tariff_item;
	}
	
	public final int getCount()
	{
		return (items != null ? items.size() : 0);
	}
	
	public final Object getItem(final int position)
	{
		return getItemAt(position);
	}
	
	/**
	 * Null for a null list or for positions outside 0 to size-1.
	 */
	private Tariff getItemAt(final int position)
	{
		return items != null && position >= 0 && position < items.size() ?
				(Tariff)items.get(position) : null;
	}

	public final long getItemId(int position)
	{
		return position;
	}
	
	public final View getView(final int position, View view, final ViewGroup viewGroup)
	{
		final Tariff data = this.getItemAt(position);
		if(data != null)
		{
			if(view == null) {
				// The inflater is fetched again each time a new row view is inflated.
				inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(this.itemLayout, null, false);
				holder = new TariffHolder(this);
				holder.nameView = (TextView)view.findViewById(R.id.widgetview_adapter_tariff_item_name);
				holder.englishNameView = (TextView)view.findViewById(R.id.widgetview_adapter_tariff_item_name_en);
				holder.codeView = (TextView)view.findViewById(R.id.widgetview_adapter_tariff_item_code);
				holder.moneyView = (TextView)view.findViewById(R.id.widgetview_adapter_tariff_item_money);
				view.setTag(holder);
			}
			else
				holder = (TariffHolder)view.getTag();
			holder.nameView.setText(data.name);
			holder.englishNameView.setText(data.englishName);
			holder.nameView.setTag(position);
			holder.codeView.setText(data.code);
			holder.moneyView.setText(data.money);
		}		
		return view;
	}	
}
