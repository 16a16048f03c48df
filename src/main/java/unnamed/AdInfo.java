package unnamed;

/**
 * The "comminfo" ad block of a server answer: shown when enabled, loading url at height dp.
 */
public final class AdInfo {
	public boolean enabled = false;
	public String url;
	public int height = 50;
}
