package unnamed;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.evsafen.voip.widget.layout.RechargeListView;

import java.util.ArrayList;

/**
 * 图片加载线程
 * 用于列表数据面板和底部面板
 */
public final class RechargeImageLoader extends Thread {

	/** 图片要被加载到的容器 */
	final RechargeListView listView;
	/** 商品列表 */
	final ArrayList items;
	/** 当前查询id，用于判断本线程是否仍然有效 */
	final int requestId;
	/** 是否先通过缓存加载图片 */
	final boolean loadThumbnail;
	
	public RechargeImageLoader(RechargeListView listView, ArrayList items, int requestId, boolean loadThumbnail) {
		this.listView = listView;
		this.items = items;
		this.requestId = requestId;
		this.loadThumbnail = loadThumbnail;
	}
	
	@Override
	public final void run() {
		// The bottom panel is built on this worker thread before the request check. It is posted
		// with what=2 only if this request is still the current one.
		LinearLayout bottomView = RechargeListView.buildBottomLayout(listView, items);
		// 仅当本次请求仍是最新请求时才继续
		if (requestId == RechargeListView.getRequestId(listView)) {
			// 将下半部分View返回到主线程绘制
			listView.updateHandler.sendMessage(listView.updateHandler.obtainMessage(2, bottomView));

			// 逐个加载图片并通知主线程更新
			for (int i = 0; i < items.size(); i++) {
				// 第四个之后的图片属于底部面板
				boolean isBottomImage = (i > 3);
				
				ProductInfo goods = (ProductInfo)items.get(i);
						
				// 在加载每个图片前再次判断当前请求id是否有效
				if (requestId == RechargeListView.getRequestId(listView)) {
					if (loadThumbnail) {
						// Bottom images use the icon and pass 8; the first four use the banner image and pass 0.
						// Result 0 posts no bitmap, 1 and 2 load one, and any other result posts
						// nothing for this index.
						switch (ResponseParser.cacheImage(isBottomImage ? goods.icon : goods.image, isBottomImage ? 8 : 0)) {
							case 0:
								listView.updateHandler.sendMessage(listView.updateHandler.obtainMessage(1, i, 0, null));
								break;
							case 1:
							case 2:
								Bitmap bitmap = RechargeListView.loadBitmap(isBottomImage ? goods.icon : goods.image);
								// arg2 标记图片是否有效
								listView.updateHandler.sendMessage(listView.updateHandler.obtainMessage(1, i, BitmapUtil.isRecycled(bitmap) ? 0 : 1, bitmap));
								break;
							default:
								break;
						}
					// 直接加载图片
					} else {
						Bitmap bitmap = RechargeListView.loadBitmap(isBottomImage ? goods.icon : goods.image);
						// arg2 标记图片是否有效
						listView.updateHandler.sendMessage(listView.updateHandler.obtainMessage(1, i, bitmap == null ? 0 : 1, bitmap));
					}

				// 查询请求失效，则直接退出
				} else {
					// A newer request has replaced this one, so the remaining images are never
					// posted.
					return;
				}
			}
		}
	}
}
