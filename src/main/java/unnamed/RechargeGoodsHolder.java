/*
 * Caches the views of one recharge product row, including the clickable layout whose tag holds the
 * row position, stored as the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RechargeGoodsHolder
{
	RelativeLayout layout;
	ImageView imageView;
	TextView titleView;
	TextView oldPriceView;
	TextView textView;
	TextView stateView;
	TextView tagsView;
	final RechargeGoodsAdapter owner;		
	
	RechargeGoodsHolder(final RechargeGoodsAdapter owner)
	{
		this.owner = owner;
	}

}
