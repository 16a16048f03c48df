/*
 * Sends one request per call over HttpURLConnection: a POST with a URL-encoded form when a form is
 * given, else a GET. It returns an HttpResult with the status code and body text, or a failure
 * carrying the network error string when anything throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP over HttpURLConnection: posts form parameters and reads the answer as text.
 */
public final class HttpClient
{
	static final int TIMEOUT = 15000;

	public static String getUserAgent()
	{
		return "VoipCall/" + PhoneUtils.getVersionName() + " (Android " + android.os.Build.VERSION.RELEASE + ")";
	}

	public final HttpResult post(String url, RequestParams params)
	{
		return send(url, params == null ? "" : params.encode());
	}

	public final HttpResult get(String url)
	{
		return send(url, null);
	}

	/**
	 * A null form means GET. post() passes an empty string rather than null when params is null,
	 * so it still sends a POST with an empty body. finished is set whatever the outcome.
	 */
	private HttpResult send(String url, String form)
	{
		HttpResult result = new HttpResult();
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestProperty("User-Agent", getUserAgent());
			if(form != null)
			{
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			result.statusCode = connection.getResponseCode();
			// For status 400 and above the body comes from getErrorStream, which can be null,
			// hence the empty-body fallback.
			InputStream in = result.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			result.setBody(in == null ? "" : new String(readAll(in), "UTF-8"));
		}
		catch(Exception e)
		{
			result.fail(ResourceUtil.getString(com.lovecall.packet.R.string.http_error_network));
			Logger.log(e);
		}
		finally
		{
			if(connection != null)
			{
				connection.disconnect();
			}
		}
		result.finished = true;
		return result;
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns no more bytes, then closes the
	 * stream itself, so callers must not reuse it.
	 */
	static byte[] readAll(InputStream in) throws java.io.IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for(int n; (n = in.read(chunk)) > 0;)
		{
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}
}
