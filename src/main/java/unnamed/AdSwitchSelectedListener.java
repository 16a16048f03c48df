/*
 * On each selection, brings the indicator RadioGroup to one dot per ad, checks the dot for the
 * selected ad, and reports event 0 to the gallery listener with the index taken modulo the item
 * count.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lovecall.packet.R;
import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

/** 选择事件处理 */
public final class AdSwitchSelectedListener implements AdapterView.OnItemSelectedListener {

	final AdSwitchGallery gallery;
	
	public AdSwitchSelectedListener(AdSwitchGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// 先将小圆点标记数量与广告数量同步
		int oldCount = gallery.indicatorGroup.getChildCount();
		int newCount = gallery.items.size();
		// d is the surplus of dots over ads: with 5 dots and 3 ads, d is 2 and children 4 and 3
		// are removed; with 2 dots and 3 ads, d becomes 1 and one dot is appended.
		int d = oldCount - newCount;
		if (d != 0) {
			if (d >= 0) {
				for (int i = oldCount - 1; i >= (oldCount - d); i--) {
					try {
						gallery.indicatorGroup.removeViewAt(i);
					} catch (Exception e) {
						break;
					}
				}
			} else {
				d = Math.abs(d);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Dimens.dp(10), Dimens.dp(10));
				params.leftMargin = 4;
				params.rightMargin = 4;
				for (int i = 0; i < d; i++) {
					RadioButton button = new RadioButton(gallery.context);
					button.setLayoutParams(params);
					// New dots take an id equal to their position, so checking an ad index selects
					// the dot at that position.
					button.setId(oldCount + i);
					button.setButtonDrawable(R.drawable.gallery_adswitch_mark_selector);
					button.setClickable(false);
					gallery.indicatorGroup.addView(button, oldCount + i);
				}
			}
		}
		
		gallery.indicatorGroup.check(position % gallery.items.size());
		
		// 回调通知
		if (gallery.listener != null) {
			gallery.listener.onAdEvent(0, position % gallery.items.size());
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
	
}
