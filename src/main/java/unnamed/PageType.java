package unnamed;

/**
 * The app's pages: "V..." pages are views that EntityActivity hosts, "A..." pages are activities
 * of their own. The name travels in the "ViewType" extra.
 */
public enum PageType
{
	NONE,
	ACallMain, AProperty, ACounrySelect,
	VReadData, VTheSong, VTheSongSubmit, VUserVipServer, VContactBinessList, VSelectPhonelist,
	VSelectPublicContact, VShowAccout, VAdWall, VAdWallFree, VAdWallMoney, VAttes, VBindPhone,
	VContactEdit, VContactSyn, VSimContactEdit, VContactInfo, VPayTypeSelect, VQueryTariffTable;

	/** The page of that name; NONE for a null or unknown name. */
	public static PageType parse(String name)
	{
		if(name != null)
		{
			for(PageType type : values())
			{
				if(type.name().equals(name))
				{
					return type;
				}
			}
		}
		return NONE;
	}
}
