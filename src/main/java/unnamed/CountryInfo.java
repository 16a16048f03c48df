package unnamed;

/**
 * One country of the dial list: its calling code, its name and the name of its flag.
 */
public final class CountryInfo
{
	public String code;

	public String name;

	public String iconName;
}
