/*
 * Caches a trace row's image and title views, stored as the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class NetTraceHolder 
{
	public ImageView imageView;
	public TextView textView;
	final NetTraceAdapter owner;
	
	NetTraceHolder(final NetTraceAdapter owner)
	{
		this.owner = owner;
	}
}
