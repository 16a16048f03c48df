package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Streams to files.
 */
public final class StreamUtils
{
	/** Copies the stream into the file at path (closing both); false when that failed. */
	public static boolean writeToPath(InputStream in, String path)
	{
		try
		{
			File file = new File(path);
			if(file.getParentFile() != null)
			{
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file, false);
			byte[] chunk = new byte[8192];
			for(int n; (n = in.read(chunk)) > 0;)
			{
				out.write(chunk, 0, n);
			}
			out.close();
			in.close();
			return true;
		}
		catch(Exception e)
		{
			Logger.log(e);
			return false;
		}
	}
}
