/*
 * Closes the given CitySelect by calling finish() on any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CitySelect;

public final class CitySelectCloseListener implements View.OnClickListener {
	final CitySelect select;

	public CitySelectCloseListener(CitySelect citySelect) {
		this.select = citySelect;
	}

	public final void onClick(View view) {
		this.select.finish();
	}
}
