/*
 * Caches the name, English name, code and money views of one tariff row.
 */
package unnamed;

import android.widget.TextView;

final class TariffHolder
{
	TextView nameView;
	TextView englishNameView;
	TextView codeView;
	TextView moneyView;
	final TariffAdapter owner;
	
	TariffHolder(final TariffAdapter owner)
	{
		this.owner = owner;
	}
}
