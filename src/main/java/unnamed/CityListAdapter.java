/*
 * Shows a list of City objects, one row per city. Each row's label shows the city name, and the
 * label's tag holds the city id as a Long. Rows are recycled through a holder kept in the view's
 * tag, so the label lookup happens only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.util.CitySelect;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {
	private Context context;
	public List cities;
	private int[] ids;
	private LayoutInflater inflater;
	private int layoutId;
	final CitySelect select;

	private CityViewHolder holder;

	public CityListAdapter(CitySelect citySelect, Context context,
			List cities, int[] ids) {
		this.select = citySelect;
		this.context = context;
		this.cities = cities;
		this.layoutId = R.layout.widgetiew_adapter_city_select_item;
		this.ids = ids;
	}

	public final City getCity(int index) {
		return (City) getItem(index);
	}

	public final int getCount() {
		return this.cities.size();
	}

	/**
	 * A position outside 0 to size minus 1 gives null rather than an exception; getCity passes
	 * that null on, and getView then leaves the row's label untouched.
	 */
	public final Object getItem(int index) {
		if ((index < 0) || (index >= this.cities.size())) {
			return null;
		}
		return this.cities.get(index);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated without a parent, and its holder finds the label through ids[0],
		// so ids must hold at least one id. A recycled row reuses the holder from its tag.
		if (view == null) {
			this.inflater = ((LayoutInflater) this.context
					.getSystemService("layout_inflater"));
			view = this.inflater.inflate(this.layoutId, null);
			this.holder = new CityViewHolder(this.select, (byte) 0);
			this.holder.label = ((TextView) view
					.findViewById(this.ids[0]));
			view.setTag(this.holder);
		} else {
			this.holder = ((CityViewHolder) view.getTag());
		}

		City city = getCity(position);

		if (city != null) {
			this.holder.label.setText(city.name);
			this.holder.label.setTag(Long.valueOf(city.id));
		}
		return view;
	}
}
