/*
 * Loads the trace list for the contact header, first from a cached file and then from the network.
 * Each usable non-empty list is posted to the contact handler as message 3, so the header can show
 * cached traces before the fetch ends. If any list was posted, it then sends message 2 once for
 * each trace whose type resolves to 1. Cancelled results are ignored and any exception is logged.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

import java.util.ArrayList;
import java.util.Iterator;

public final class MainContactTracertLoader implements DataLoadListener
{
	final MainContact contact;

	public MainContactTracertLoader(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final void onResult(final CallbackResult result)
	{
		if(result.cancelled)
		{
			return;
		}
		try
		{
			ArrayList<NetTrace> traces = null;
			boolean tracesPosted = false;
			final String content = FileUtils.readText(PathType.USER, PathOption.Text, FilePathConfig.getPath("TracertData"));
			// The cached text is decoded and parsed only when CacheValidator accepts it. A missing
			// or rejected file still goes on to the network fetch.
			if(CacheValidator.isValid(content, true))
			{
				traces = DataParser.parseTracerts(PrefsUtil.decode(content));
				if(traces != null && traces.size() > 0)
				{
					MainContact.getHandler(this.contact).sendMessage(MainContact.getHandler(this.contact).obtainMessage(3, traces));
					tracesPosted = true;
				}
			}
			final CallbackResult callbackResult = new CallbackResult(false);
			final HttpResult httpResult = HttpConfig.fetchTracerts();
			// Only a successful, cached-flagged response sets loaded, so only that branch can post
			// the fetched traces.
			if(httpResult.success)
			{
				if(httpResult.isCached())
				{
					final ArrayList<NetTrace> fetched = DataParser.parseTracerts(httpResult.getData());
					// The response is marked expired when it does not parse or isFresh rejects it
					// against the cached text, yet the parsed list is still kept in data.
					if(fetched == null || !CacheValidator.isFresh(content, httpResult.message))
					{
						httpResult.setExpired(true);
					}
					callbackResult.data = fetched;
					callbackResult.loaded = true;
				}
				else
				{
					httpResult.setExpired(true);
					callbackResult.data = httpResult.getCachedData();
					callbackResult.error = false;
				}
			}
			else
			{
				callbackResult.data = httpResult.message;
				// A 304 status is not counted as an error.
				callbackResult.error = (httpResult.statusCode != 304);
			}
			if((Boolean)callbackResult.loaded)
			{
				// A null fetched list keeps the cached traces in traces, so a cached list can be
				// posted a second time.
				if(callbackResult.data != null)
					traces = (ArrayList<NetTrace>)callbackResult.data;
				if(traces != null && traces.size() > 0)
				{
					MainContact.getHandler(this.contact).sendMessage(MainContact.getHandler(this.contact).obtainMessage(3, traces));
					tracesPosted = true;
				}
			}
			if(tracesPosted)
			{
				// traces is non-null here, because tracesPosted is set only after a non-null,
				// non-empty list was posted.
				final Iterator<NetTrace> iterator = traces.iterator();
				while(iterator.hasNext())
				{
					final NetTrace trace = iterator.next();
					if(1 == DataParser.resolveType(trace.type))
					{
						MainContact.getHandler(this.contact).sendEmptyMessage(2);
					}
				}
			}
		}
		catch(final Exception exc)
		{
			Logger.log(exc);
		}
	}
}
