package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.lovecall.packet.R;

/**
 * This phone and its account: the number it is logged in with, the device id, the app version.
 */
public final class PhoneUtils
{
	/** The account number this phone uses ("" before a login). */
	public static String phoneNumber = "";

	/** The operator's service number (setting service_number). */
	public static String SERVICE_NUMBER = setting(R.string.service_number);

	/** The call-back platform's own number (setting callback_number): its calls show as localName. */
	public static String localNumber = setting(R.string.callback_number);

	public static String localContactId = "-1";

	public static String localName = setting(R.string.callback_name);

	/** The service's name as calls show it. */
	public static String serviceName = setting(R.string.service_name);

	/** What CallHelper.startCallDefault calls: the service line, its name shown on the call screen. */
	public static String defaultNumber = SERVICE_NUMBER;

	public static String defaultExtra = serviceName;

	private static String setting(int id)
	{
		return AppContext.context == null ? "" : AppContext.context.getString(id);
	}

	public static boolean isServiceNumber(String number)
	{
		return !StringUtil.isEmpty(number) && number.equals(SERVICE_NUMBER);
	}

	/**
	 * Numbers that need no account, network or area code: the service line, and short numbers of
	 * 3 to 5 digits starting with 1 or 9 (emergency and nationwide service numbers, e.g. 110,
	 * 10086, 95555).
	 */
	public static boolean isSpecialNumber(String number)
	{
		return isServiceNumber(number) || (number != null && number.matches("[19][0-9]{2,4}"));
	}

	/** Before a call-back: the account's own number, which the server calls back. */
	public static void prepareBackCall()
	{
		prepare();
	}

	public static boolean isLocalNumber(String number)
	{
		return !StringUtil.isEmpty(number) && number.equals(localNumber);
	}

	public static Context getContext()
	{
		return AppContext.context;
	}

	public static boolean isLoggedIn()
	{
		return AppContext.session != null && !AppContext.session.requiresLogin;
	}

	/** Reads the stored account into phoneNumber. */
	public static void prepare()
	{
		phoneNumber = PrefsHelper.getString("app_info", "account", "");
	}

	public static void checkState()
	{
		prepare();
	}

	/** Whether the account can use the page; when not and showTip, the user is told to log in. */
	public static boolean checkState(Activity activity, boolean showTip)
	{
		prepare();
		if(isLoggedIn())
		{
			return true;
		}
		if(showTip)
		{
			ActivityUtils.showToast(activity, ResourceUtil.getString(R.string.account_login_first));
		}
		return false;
	}

	/** Forgets the account on logout. */
	public static void reset()
	{
		phoneNumber = "";
	}

	public static String getDeviceId()
	{
		String id = Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** This phone's IPv4 address on its network ("" when it has none). */
	public static String getLocalIp()
	{
		try
		{
			for(java.net.NetworkInterface face : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces()))
			{
				for(java.net.InetAddress address : java.util.Collections.list(face.getInetAddresses()))
				{
					if(!address.isLoopbackAddress() && address instanceof java.net.Inet4Address)
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		return "";
	}

	public static String getVersionName()
	{
		try
		{
			return AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).versionName;
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
