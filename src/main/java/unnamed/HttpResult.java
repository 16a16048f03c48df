package unnamed;

import org.json.JSONObject;

/**
 * The answer to one request. success/ok: the server was reached and answered JSON. The server
 * itself says with "code" (0) whether it did what was asked (isOk) and explains in "message".
 */
public final class HttpResult
{
	public boolean success = false;

	public boolean ok = false;

	public boolean finished = false;

	public int statusCode = 0;

	/** The raw text of the answer. */
	public String body = null;

	/** The server's "message", or why the request failed. */
	public String message = null;

	public String info = null;

	public String errorMessage = null;

	private JSONObject json = null;

	final void setBody(String text)
	{
		this.body = text;
		try
		{
			json = new JSONObject(text);
			success = ok = statusCode >= 200 && statusCode < 300;
			message = info = json.optString("message", null);
			if(!isOk())
			{
				errorMessage = message;
			}
		}
		catch(Exception e)
		{
			fail(ResourceUtil.getString(com.lovecall.packet.R.string.http_error_answer));
		}
	}

	final void fail(String why)
	{
		success = ok = false;
		message = info = errorMessage = why;
	}

	/** The server did what was asked. */
	public final boolean isOk()
	{
		return json != null && json.optInt("code", -1) == 0;
	}

	public final boolean isValid()
	{
		return isOk();
	}

	/** The server's text on a request it refused. */
	public final String getErrorMessage()
	{
		return errorMessage;
	}

	public final boolean isSuccess()
	{
		return success && isOk();
	}

	public final boolean hasData()
	{
		return success && isOk();
	}

	public final JSONObject getJson()
	{
		return json;
	}

	public final String getBody()
	{
		return body;
	}

	public final String getData()
	{
		return body;
	}

	public final String getMessage()
	{
		return message;
	}

	public final Object getError()
	{
		return errorMessage;
	}

	/** The server's explanation beside its message ("detail"), "" when none. */
	public final String getDetail()
	{
		return json == null ? "" : json.optString("detail", "");
	}

	/** The answer holds data to keep (the server did what was asked). */
	public final boolean isCached()
	{
		return isOk();
	}

	/** The answer's JSON. */
	public final Object getCachedData()
	{
		return json;
	}

	/** discard for a copy kept encoded (PrefsUtil.encode), as the contacts tab's TracertData is. */
	public final void setExpired(boolean expired)
	{
		keep(expired, PrefsUtil.encode(body));
	}

	/** Marks the answer as not usable (the song list: no tracks, or its copy not kept). */
	public final void setError(boolean error)
	{
		if(error)
		{
			success = ok = false;
		}
	}

	/** The file a cached request's answer is kept in (set by HttpConfig.query). */
	String cacheFile = null;

	/**
	 * With true, the copy kept in cacheFile is out of date: a good answer (code 0) replaces it,
	 * any other answer removes it.
	 */
	public final void discard(boolean stale)
	{
		keep(stale, body);
	}

	private void keep(boolean stale, String text)
	{
		if(stale && cacheFile != null)
		{
			FileUtils.delete(cacheFile);
			if(isOk())
			{
				FileUtils.writeText(cacheFile, text);
			}
		}
	}
}
