/*
 * Holds a row's label TextView and its CitySelect; the byte constructor only forwards to the
 * private one.
 */
package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CityViewHolder {
	TextView label;
	final CitySelect select;

	private CityViewHolder(CitySelect citySelect) {
		this.select = citySelect;
	}

	CityViewHolder(CitySelect citySelect, byte b) {
		this(citySelect);
	}
}
