/*
 * Handles a tap on a city row. The City at that position is appended to select.selected, and then
 * either the selection is returned as the result or the tapped city's children are shown. A null
 * City is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CitySelectItemClickListener implements
		AdapterView.OnItemClickListener {
	final CitySelect select;

	public CitySelectItemClickListener(CitySelect citySelect) {
		this.select = citySelect;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		City city = CitySelect.getAdapter(this.select).getCity(position);

		if (city != null) {
			// The result is returned only when all three conditions hold: result mode is on, the
			// level is 1, and the city's shortName flag is true. Otherwise the children for
			// city.id are loaded.
			if ((CitySelect.isResultMode(this.select))
					&& (CitySelect.getLevel(this.select) == 1)
					&& city.shortName) {
				this.select.selected.add(city);
				Intent intent = new Intent();
				CitySelect.putResult(this.select, intent);
				this.select.setResult(CitySelect.RESULT_CITY, intent);
				this.select.finish();
			} else {
				this.select.selected.add(city);
				CitySelect.showChildren(this.select,
						city.id);
			}
		}
	}
}
