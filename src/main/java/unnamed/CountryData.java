package unnamed;

import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * The countries that can be dialled (res array setting_countries, "code,name,flag") and the one
 * chosen for dialling, kept as app_info "dial_counry_name" (its code), "dial_counry_ico" (its flag)
 * and "dial_counry_title" (its name).
 */
public final class CountryData
{
	static ArrayList<CountryInfo> countries = null;

	public static synchronized void load()
	{
		if(countries == null)
		{
			ArrayList<CountryInfo> list = new ArrayList<CountryInfo>();
			for(String row : AppContext.context.getResources().getStringArray(R.array.setting_countries))
			{
				String[] parts = row.split(",");
				CountryInfo info = new CountryInfo();
				info.code = parts[0];
				info.name = parts[1];
				info.iconName = parts[2];
				list.add(info);
			}
			countries = list;
		}
	}

	public static ArrayList<CountryInfo> getCountries()
	{
		load();
		return countries;
	}

	/** The country with this calling code, or null. */
	public static CountryInfo findCountry(String code)
	{
		for(CountryInfo info : getCountries())
		{
			if(info.code.equals(code))
			{
				return info;
			}
		}
		return null;
	}

	public static String getDefaultCode()
	{
		return PrefsHelper.getString("app_info", "dial_counry_name", "86");
	}

	public static String getDefaultName()
	{
		CountryInfo info = findCountry(getDefaultCode());
		return PrefsHelper.getString("app_info", "dial_counry_title", info == null ? "?" : info.name);
	}

	public static String getDefaultIcon()
	{
		CountryInfo info = findCountry(getDefaultCode());
		return PrefsHelper.getString("app_info", "dial_counry_ico", info == null ? "cn" : info.iconName);
	}

	public static void saveCountry(String code, String name)
	{
		CountryInfo info = findCountry(code);
		PrefsHelper.putString("app_info", "dial_counry_name", code);
		PrefsHelper.putString("app_info", "dial_counry_title", name);
		PrefsHelper.putString("app_info", "dial_counry_ico", info == null ? "cn" : info.iconName);
	}

	/** The flag drawable "flag_<iconName>"; the Chinese flag when there is none. */
	public static int getIconId(String iconName)
	{
		int id = AppContext.context.getResources().getIdentifier("flag_" + iconName, "drawable", AppContext.context.getPackageName());
		return id != 0 ? id : R.drawable.flag_cn;
	}
}
