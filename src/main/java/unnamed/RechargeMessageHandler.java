/*
 * Applies image-loader results on the handler's thread. Message 1 carries an item index in arg1, a
 * validity flag in arg2 and a bitmap in obj. Message 2 carries a new bottom panel that replaces
 * the bottom layout's children.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsafen.voip.widget.layout.RechargeListView;

public final class RechargeMessageHandler extends Handler {

	/** 图片要被加载到的容器 */
	final RechargeListView listView;
	
	public RechargeMessageHandler(RechargeListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新图片
			case 1:
				Bitmap bitmap = (msg.obj == null ? null : (Bitmap)msg.obj);
				boolean updateRawImage = (msg.arg2 == 1);
				int index = msg.arg1;

				// Indexes above 3 are bottom-panel icons, and when no ImageView is found the
				// bitmap is recycled because nothing will show it. The first four go to
				// setItemBitmap whatever the flag says.
				if (index > 3) {
					if (updateRawImage && !BitmapUtil.isRecycled(bitmap)) {
						ImageView v = RechargeListView.getImageView(listView, index);
						if (v != null) {
							v.setImageBitmap(bitmap);
						} else {
							BitmapUtil.recycle(bitmap);
						}
					}
				} else {
					RechargeListView.setItemBitmap(listView, index, listView.getGoods(index), bitmap);
				}
				break;
				
			// 更新底部面板
			case 2: {
				LinearLayout bottomView = (LinearLayout)msg.obj;
				RechargeListView.getBottomLayout(listView).removeAllViews();
				RechargeListView.getBottomLayout(listView).addView(bottomView, Dimens.fillParams);
				break;
			}
			default:
				break;
		}
	}
	
}
