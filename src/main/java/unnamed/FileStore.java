package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * Text files kept in memory once read: read, write, and remove (forget) a kept copy.
 */
public final class FileStore
{
	static final HashMap<String, String> kept = new HashMap<String, String>();

	/** Whether the file is there (and, when notEmpty, holds something). */
	public static boolean exists(String path, boolean notEmpty)
	{
		File file = FileUtils.getFile(path);
		return file != null && file.isFile() && (!notEmpty || file.length() > 0);
	}

	public static synchronized String read(String path)
	{
		if(!kept.containsKey(path))
		{
			kept.put(path, FileUtils.read(path));
		}
		return kept.get(path);
	}

	public static synchronized boolean write(String path, String text)
	{
		kept.remove(path);
		return FileUtils.writeText(path, text);
	}

	public static synchronized void remove(String key)
	{
		kept.remove(key);
	}
}
