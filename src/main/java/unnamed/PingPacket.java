package unnamed;

/**
 * A VoIP server ping: bytes 0-7 the send time (ms), 8 the server's index, 9 the sequence. The
 * server sends it back as it came.
 */
public final class PingPacket
{
	public final byte[] data = new byte[10];

	public final int size = 10;

	/** Writes value big-endian into buf[from..to). */
	public static void write(long value, byte[] buf, int from, int to)
	{
		for(int i = to - 1; i >= from; i--)
		{
			buf[i] = (byte) value;
			value >>>= 8;
		}
	}

	/** The sequence of the ping answered. */
	public final int getIndex()
	{
		return data[9] & 0xff;
	}

	public final long getTime()
	{
		long time = 0L;
		for(int i = 0; i < 8; i++)
		{
			time = (time << 8) | (data[i] & 0xff);
		}
		return time;
	}
}
