package unnamed;

/** An ad of AdSwitchGallery: a drawable (imageRes > 0) or an image url. */
public final class AdItem
{
    public int imageRes = 0;
    public String url = null;
}
