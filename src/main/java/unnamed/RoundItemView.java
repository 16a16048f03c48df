/*
 * A LinearLayout row whose public fields hold its child views, position flags, colors and the
 * index it reports. Its clickListener passes that index to itemListener, and setTip shows text in
 * tipView or hides the view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public final class RoundItemView extends LinearLayout {
	
	public ImageView iconView;
	public TextView titleView;
	/** 提示 */
	public TextView tipView;
	public ImageView newFlagView;
	public ImageView bottomLineView;
	public boolean first = false;
	public boolean last = false;
	public boolean rounded = true;
	/** 当前条目的索引，点击时回传 */
	public int index = 0;
	public Boolean marked = false;
	public View contentView = null;
	public TableRow row = null;
	/** 点击回调 */
	public ActionCallback itemListener = null;
	public ColorStateList normalColor = null;
	public ColorStateList pressedColor = null;
	
	public Context context;
	
	public RoundItemView(Context context) {
		super(context);
		this.context = context;
	}

	/** 点击事件 */
	public View.OnClickListener clickListener = new RoundItemViewClickListener(this);
	
	/**
	 * Does nothing until tipView is assigned; a null tip hides the view with GONE, while any other
	 * string, empty included, is shown.
	 */
	public final void setTip(String tip) {
		if (tipView != null) {
			if (tip == null) {
				tipView.setVisibility(View.GONE);
			} else {
				tipView.setText(tip);
				tipView.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
