package unnamed;

/**
 * A link the server offers on the contacts tab's header: its image, title and target url.
 */
public class NetTrace
{
	public String url = null;

	public String title = null;

	/** The image's URL; its copy is kept in the user image area under the name of the URL. */
	public String imagePath = null;

	/** Where the image is fetched from (its URL; see DataParser.resolveType). */
	public String type = null;
}
