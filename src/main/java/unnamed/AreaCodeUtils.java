package unnamed;

import com.lovecall.packet.R;

/**
 * Where a number belongs: a country by its calling code ("+44...", "0044..."), a Chinese city by
 * its area code ("0755..."), or a Chinese mobile number ("13..."). The lookups never give null;
 * an unknown number gives id "-1".
 */
public final class AreaCodeUtils
{
    private static String[] areaCodes = null;

    private static synchronized String[] areaCodes()
    {
        if (areaCodes == null)
            areaCodes = AppContext.context.getResources().getStringArray(R.array.dial_area_codes);
        return areaCodes;
    }

    /** The row ("code,city") of the area code that the number starts with after its 0, or null. */
    private static String areaRow(String number)
    {
        if (number == null || !number.startsWith("0") || number.startsWith("00"))
            return null;
        for (String row : areaCodes())
        {
            if (number.startsWith(row.substring(0, row.indexOf(',')), 1))
                return row;
        }
        return null;
    }

    /** The area code (without its 0) that the number starts with after its 0, or 0. */
    public static int getAreaCode(String number)
    {
        String row = areaRow(number);
        return row == null ? 0 : Integer.parseInt(row.substring(0, row.indexOf(',')));
    }

    /** The country of a calling code, with or without "+" or "00". */
    public static AreaInfo findByCountryCode(String prefix)
    {
        AreaInfo info = new AreaInfo();
        String code = stripInternational(prefix);
        CountryInfo country = CountryData.findCountry(code == null ? prefix : code);
        if (country != null)
        {
            info.id = country.code;
            info.region = country.name;
        }
        return info;
    }

    public static AreaInfo findByPhone(String number)
    {
        AreaInfo info = new AreaInfo();
        if (StringUtils.isEmpty(number))
            return info;
        String rest = stripInternational(number);
        if (rest != null)
        {
            // The longest calling code the number starts with; China's goes on to the number.
            for (int len = Math.min(4, rest.length()); len > 0; len--)
            {
                CountryInfo country = CountryData.findCountry(rest.substring(0, len));
                if (country == null)
                    continue;
                if ("86".equals(country.code))
                {
                    String domestic = rest.substring(len);
                    return findByPhone(domestic.startsWith("0") || domestic.startsWith("1") ? domestic : "0" + domestic);
                }
                info.id = country.code;
                info.region = country.name;
                return info;
            }
            return info;
        }
        String row = areaRow(number);
        if (row != null)
        {
            info.id = row.substring(0, row.indexOf(','));
            info.region = row.substring(row.indexOf(',') + 1);
        }
        else if (number.matches("1[3-9]\\d{1,9}"))
        {
            info.id = number.substring(0, 3);
            info.region = ResourceUtils.getString(R.string.dial_area_china);
            info.suffix = ResourceUtils.getString(R.string.dial_area_mobile);
        }
        return info;
    }

    /** The place of what is typed on the dial pad so far. */
    public static AreaInfo findByDialInput(String input)
    {
        return findByPhone(input);
    }

    /** The digits after "+" or "00", or null when the number has neither. */
    private static String stripInternational(String number)
    {
        if (number == null)
            return null;
        if (number.startsWith("+"))
            return number.substring(1);
        if (number.startsWith("00"))
            return number.substring(2);
        return null;
    }
}
