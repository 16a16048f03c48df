package unnamed;

import android.content.Context;

import java.io.File;

/**
 * FileUtils' places as the picture and cache code names them.
 */
public final class ImagePathUtil
{
	public static String getFileName(String url)
	{
		return FileUtils.keyFor(url);
	}

	public static String getPath(PathType source, PathOption type, String name, boolean mustExist)
	{
		return FileUtils.resolvePath(source, type, name, mustExist);
	}

	/** A cached file's text (null when there is none). */
	public static String readCache(Context context, PathOption type, String name)
	{
		return FileUtils.readText(PathType.USER, type, name);
	}

	public static String getCachePath(Context context, PathOption type, String name)
	{
		return FileUtils.pathOf(PathType.USER, type, name);
	}

	public static boolean deleteFile(String path)
	{
		return FileUtils.delete(path);
	}

	/** Where a download goes when no place was given. */
	public static String getDefaultPath()
	{
		return FileUtils.pathOf(PathType.USER, PathOption.None, "download.tmp");
	}

	/** Makes the file's folder; an existing file is deleted when overwrite. */
	public static boolean prepareFile(File file, boolean overwrite)
	{
		File parent = file.getParentFile();
		if(parent != null && !parent.isDirectory() && !parent.mkdirs())
		{
			return false;
		}
		return !file.exists() || !overwrite || file.delete();
	}
}
