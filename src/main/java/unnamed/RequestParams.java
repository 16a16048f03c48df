package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of a request to the server, kept in the order they are put.
 */
public final class RequestParams
{
	final Map<String, String> values = new LinkedHashMap<String, String>();

	public final void put(String key, String value)
	{
		values.put(key, value == null ? "" : value);
	}

	/** The parameters as an application/x-www-form-urlencoded body. */
	public final String encode()
	{
		StringBuilder form = new StringBuilder();
		try
		{
			for(Map.Entry<String, String> entry : values.entrySet())
			{
				if(form.length() > 0)
				{
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		catch(UnsupportedEncodingException e)
		{
		}
		return form.toString();
	}
}
