package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Contact photos by file path, decoded once and kept in cache.
 */
public final class ImageLoader
{
	private static ImageLoader instance = null;

	public HashMap cache = new HashMap(10);

	public static synchronized ImageLoader getInstance()
	{
		if(instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/** The photo at path, or null when there is none. */
	public Bitmap load(String path)
	{
		if(StringUtils.isEmpty(path))
			return null;
		synchronized(cache)
		{
			Bitmap bitmap = (Bitmap) cache.get(path);
			if(bitmap == null || bitmap.isRecycled())
			{
				bitmap = BitmapUtil.loadBitmap(path, null);
				if(bitmap != null)
					cache.put(path, bitmap);
			}
			return bitmap;
		}
	}
}
