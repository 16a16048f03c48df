package unnamed;

/**
 * One call rate of the server's "ratelist": country name, English name, zone code and price.
 */
public final class Tariff {
	public String name;
	public String englishName;
	public String code;
	public String money;
}
