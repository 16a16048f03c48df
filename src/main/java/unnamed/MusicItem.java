/*
 * Holds one music entry; parseMusicList sets id, path and title and leaves name empty.
 */
package unnamed;

public final class MusicItem {
	public long id = 0L;
	public String name = "";
	public long duration = 0L;
	public String title = "";
	public String path = null;
	public long rank = 0L;
}
