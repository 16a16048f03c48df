package unnamed;

/**
 * The song last sent from the song-submit page (kept by CallHelper as "thesongInfo").
 */
public final class SongInfo {
	/** The library track's id, 0 for an own recording. */
	public long id = 0L;
	public String name = null;
	public String path = null;
	/** The numbers it was sent to, comma separated. */
	public String phones = null;
}
