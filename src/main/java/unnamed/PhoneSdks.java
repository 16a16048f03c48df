package unnamed;

import com.melvoto.library.phonesdk.SDK_7;

/**
 * The platform helpers of the phone's API level.
 */
public final class PhoneSdks
{
	/** The phone's contacts, or null before the app has its context. */
	public static PhoneFeatures getSdk()
	{
		return AppContext.context == null ? null : new PhoneFeatures(AppContext.context);
	}

	public static WebViewInjector getSdk7()
	{
		return new SDK_7();
	}
}
