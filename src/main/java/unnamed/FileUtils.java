package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The app's files: the folders of each PathType and PathOption under the app's files folder, the
 * cache names of downloaded URLs, and reading and writing them (ImagePathUtil serves the same).
 */
public final class FileUtils
{
	/** The folder of a place and kind, made when missing. */
	public static String getDirectoryPath(PathType type, PathOption option)
	{
		File dir = new File(AppContext.context.getFilesDir(), type.folder + "/" + option.folder);
		dir.mkdirs();
		return dir.getPath();
	}

	/** A file of a place: the asset's name for AppAssetFile. */
	public static String getPath(PathType type, String name)
	{
		if(type.folder == null)
		{
			return name;
		}
		return new File(getDirectoryPath(type, PathOption.None), name).getPath();
	}

	/** A new file of that place and kind (e.g. a camera picture). */
	public static String getPath(PathType type, PathOption option)
	{
		return pathOf(type, option, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	public static String pathOf(PathType type, PathOption option, String name)
	{
		return new File(getDirectoryPath(type, option), name).getPath();
	}

	/** A scratch picture (e.g. a picked photo before it is cropped). */
	public static String getTempImagePath()
	{
		return new File(AppContext.context.getCacheDir(), "temp_image.jpg").getPath();
	}

	public static File getFile(String path)
	{
		return StringUtils.isEmpty(path) ? null : new File(path);
	}

	/** The cache name of a downloaded URL: a digest of it, keeping its file extension. */
	public static String keyFor(String url)
	{
		if(StringUtils.isEmpty(url))
		{
			return null;
		}
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			String name = String.format("%032x", new BigInteger(1, digest));
			String last = url.substring(url.lastIndexOf('/') + 1);
			int dot = last.lastIndexOf('.');
			return dot > 0 && last.length() - dot <= 5 ? name + last.substring(dot) : name;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static String resolvePath(String url)
	{
		return keyFor(url);
	}

	/** The file of that name; null when mustExist and there is none. */
	public static String resolvePath(PathType type, PathOption option, String name, boolean mustExist)
	{
		if(StringUtils.isEmpty(name))
		{
			return null;
		}
		String path = pathOf(type, option, name);
		return !mustExist || new File(path).isFile() ? path : null;
	}

	/** The file of that name, or null when there is none. */
	public static File find(PathType type, PathOption option, String name, boolean mustExist)
	{
		String path = resolvePath(type, option, name, mustExist);
		return path == null ? null : new File(path);
	}

	public static String readText(PathType type, PathOption option, String name)
	{
		return read(pathOf(type, option, name));
	}

	public static String readFile(PathType type, PathOption option, String name)
	{
		return readText(type, option, name);
	}

	/** The text of a file; null when missing or unreadable. */
	public static String read(String path)
	{
		try
		{
			return new String(HttpClient.readAll(new java.io.FileInputStream(path)), "UTF-8");
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static boolean writeText(String path, String text)
	{
		try
		{
			return StreamUtils.writeToPath(new java.io.ByteArrayInputStream(text.getBytes("UTF-8")), path);
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/** Saves a picture: option 0 as PNG, otherwise as JPEG of quality option * 10. */
	public static boolean saveBitmap(Bitmap bitmap, String path, int option)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(path, false);
			boolean saved = option == 0 ? bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
					: bitmap.compress(Bitmap.CompressFormat.JPEG, Math.min(100, option * 10), out);
			out.close();
			return saved;
		}
		catch(Exception e)
		{
			Logger.log(e);
			return false;
		}
	}

	/** Deletes a file; an empty path or a missing file is fine. */
	public static boolean delete(String path)
	{
		return !StringUtils.isEmpty(path) && new File(path).delete();
	}

	/** Whether external storage (the SD card) is there to download to. */
	public static boolean isSdCardAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdcardReady()
	{
		return isSdCardAvailable();
	}
}
