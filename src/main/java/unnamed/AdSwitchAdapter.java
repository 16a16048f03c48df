/*
 * Supplies views for an endlessly scrolling ad gallery. Whenever the gallery holds items the count
 * is Integer.MAX_VALUE, and each position maps back to an item by taking it modulo the item count.
 * getView reuses or builds a white, fit-centered ImageView. It shows the item's drawable resource
 * if it has one, or else a bitmap from the gallery's cache keyed by the URL's hash, loading it
 * through BitmapUtil and caching it when caching is on. All item data, the cache and the contexts
 * are read from the owning gallery.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

/**
 * 数据和View绑定
 */
public final class AdSwitchAdapter extends BaseAdapter {

	final AdSwitchGallery gallery;
	
	public AdSwitchAdapter(AdSwitchGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public final int getCount() {
		// Reporting Integer.MAX_VALUE lets the gallery keep scrolling without reaching an end;
		// with 3 items, position 7 maps to item 1.
		return gallery.items.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public final Object getItem(int position) {
		return gallery.items.size() > 0 ? gallery.items.get(position % gallery.items.size()) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		AdItem item = (AdItem)gallery.items.get(position % gallery.items.size());
		if (item != null) {
			if (convertView == null) {
				// A new view is built only when the gallery offers none to reuse, and reused views
				// keep these settings.
				imageView = (ImageView)(convertView = new ImageView(gallery.context));
				// 设置白色背景
				imageView.setBackgroundColor(Color.WHITE);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (ImageView)convertView;
			}
			// 若图片资源不为空，则直接显示
			if (item.imageRes > 0) {
				imageView.setImageResource(item.imageRes);
			} else {
				Bitmap imageBitmap = null;
				// The cache key is the URL's hashCode, so two URLs with equal hashes share one
				// cache entry.
				int urlHash = item.url.hashCode();
				// 读取缓存
				if (!gallery.cacheDisabled && gallery.bitmapCache != null) {
					imageBitmap = (Bitmap)gallery.bitmapCache.get(urlHash);
				}
				// 缓存没有，则读取
				if (imageBitmap == null) {
					try {
						imageBitmap = BitmapUtil.loadBitmap(gallery.appContext, item.url);
					} catch (OutOfMemoryError e) {
						// After an OutOfMemoryError the gallery's memory is released and the load
						// is retried once. A failure on the retry, memory included, leaves no
						// bitmap.
						AdSwitchGallery.releaseMemory(gallery);
						// 空闲GC
						System.gc();
						try {
							imageBitmap = BitmapUtil.loadBitmap(gallery.appContext, item.url);
						} catch (Throwable e2) {
						}
					} catch (Exception e) { }
					if (imageBitmap != null) {
						// 更新缓存
						if (!gallery.cacheDisabled && gallery.bitmapCache != null) {
							BitmapUtil.isRecycled((Bitmap)gallery.bitmapCache.get(urlHash));
							// 加入新的
							gallery.bitmapCache.put(urlHash, imageBitmap);
						}
					}
				}
				// 设置位图; without one, a reused view drops the previous ad's picture.
				if (!BitmapUtil.isRecycled(imageBitmap)) {
					imageView.setImageBitmap(imageBitmap);
				} else {
					imageView.setImageDrawable(null);
				}
			}
		}
		return convertView;
	}
	
}
