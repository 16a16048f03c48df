package unnamed;

import java.util.ArrayList;

/**
 * One product of the server's "productlist": a recharge good (mode 0) or a meal/privilege good
 * (mode 1). The money tab's lists, its image loader and the pay page all read this one record.
 */
public final class ProductInfo {
	public int mode = 0;
	public long id = 0L;
	public boolean defaultProduct = false;
	/** Small image (list icon). */
	public String icon;
	/** Banner image of the first four recharge goods. */
	public String image;
	public String people;
	/** Old price, shown struck through. */
	public String original;
	/** Pay type ids offered, e.g. "2,3,8". */
	public String payType;
	public String intro;
	public String content;
	/** Price. */
	public String money;
	public String tags;
	/** Background colour ("#RRGGBB"). */
	public String hotColor;
	/** Text colour ("#RRGGBB"). */
	public String infoColor;
	/** Link shown under the content on the pay page. */
	public String url;
	/** Tip shown beside the phone card inputs. */
	public String payInfo;
	/** Title parts and their colours. */
	public ArrayList<String> titles;
	public ArrayList<String> colors;
}
