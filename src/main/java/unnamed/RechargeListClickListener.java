/*
 * On a product tap, passes the view's Integer tag and the view to the list's goods listener if one
 * is set, then vibrates with the list's pattern in either case.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.RechargeListView;

/**
 * 商品条目点击事件处理
 */
public final class RechargeListClickListener implements View.OnClickListener {
	
	final RechargeListView listView;

	public RechargeListClickListener(RechargeListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onClick(View v) {
		if (listView.goodsListener != null) {
			listView.goodsListener.onAction((Integer)v.getTag(), v);
		}
		ConfigManager.getInstance().vibrate(listView.vibratePattern);
	}
	
}
