/*
 * Holds the name view whose tag carries the menu row's position.
 */
package unnamed;

import android.widget.TextView;

final class MenuItemHolder
{
	public TextView textView;
}
