/*
 * Finishes the given CounrySelect on any click, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectCloseListener implements View.OnClickListener {
	final CounrySelect select;

	public CountrySelectCloseListener(CounrySelect counrySelect) {
		this.select = counrySelect;
	}

	public final void onClick(View view) {
		this.select.finish();
	}
}
