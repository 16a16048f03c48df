package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil
{
	/** The image of a file; null when missing or unreadable. */
	public static Bitmap loadBitmap(String path, BitmapFactory.Options options)
	{
		if(StringUtils.isEmpty(path) || !new java.io.File(path).isFile())
		{
			return null;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** The image of an ad (a file path); null when missing. */
	public static Bitmap loadBitmap(Context context, String url)
	{
		return loadBitmap(url, null);
	}

	public static Bitmap decode(String path, BitmapFactory.Options options)
	{
		return loadBitmap(path, options);
	}

	public static Bitmap decodeFile(String path, BitmapFactory.Options options)
	{
		return loadBitmap(path, options);
	}

	/** True for null or a recycled bitmap. */
	public static boolean isRecycled(Bitmap bitmap)
	{
		return bitmap == null || bitmap.isRecycled();
	}

	public static boolean isEmpty(Bitmap bitmap)
	{
		return isRecycled(bitmap);
	}

	public static boolean isUnusable(Bitmap bitmap)
	{
		return isRecycled(bitmap);
	}

	public static void recycle(Bitmap bitmap)
	{
		if(!isRecycled(bitmap))
		{
			bitmap.recycle();
		}
	}

	/** A copy with rounded corners; recycleSource lets go of the original. */
	public static Bitmap toRoundCorner(Bitmap bitmap, float radius, boolean recycleSource)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		if(recycleSource)
		{
			recycle(bitmap);
		}
		return output;
	}
}
