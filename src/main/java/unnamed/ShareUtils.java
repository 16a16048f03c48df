package unnamed;

import android.content.Context;
import android.content.Intent;

import com.lovecall.packet.R;

/**
 * Sharing the app's invitation through the apps of the phone (the system share sheet).
 */
public final class ShareUtils
{
	/**
	 * Shares text and url under title. With no text the app's own invitation is shared. icon is the
	 * picture a sharing SDK would show; the share sheet shows text only.
	 */
	public static void share(Context context, int icon, String url, String title, String momentsText, String text)
	{
		String body = StringUtils.isBlank(text) ? context.getString(R.string.share_invite_text) : text;
		if(!StringUtils.isBlank(url))
		{
			body = body + " " + url;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, StringUtils.isBlank(title) ? context.getString(R.string.nofince_app_name) : title);
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, context.getString(R.string.share_title));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/** The app's handle on WeChat (checkSignature: WeChat checks the app's signature); null without WeChat. */
	public static WxApi getApi(android.app.Activity activity, boolean checkSignature)
	{
		WxApi api = new WxApi(activity, checkSignature);
		return api.isInstalled() ? api : null;
	}
}
