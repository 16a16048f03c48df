package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;

/**
 * Opening screens and telling the user things.
 */
public final class ActivityUtils
{
	/** Switches the main frame to a tab (0 contacts, 1 dial, 2 recharge). */
	public static void openTab(int tab)
	{
		openTab(AppContext.context, tab, null);
	}

	/** As openTab(int); data goes with the switch (e.g. "toMeal" for the meal list). */
	public static void openTab(Context context, int tab, String data)
	{
		if(AppContext.mainTab != null && AppContext.mainTab.tabListener != null)
		{
			AppContext.mainTab.tabListener.onResult(tab, data);
		}
		else
		{
			Intent intent = new Intent(context, MainTabUI.class);
			intent.putExtra("index", tab);
			intent.putExtra("source", data);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void startActivity(Context context, Class<?> type)
	{
		Intent intent = new Intent(context, type);
		if(!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openActivity(Activity activity, Class<?> type)
	{
		startActivity(activity, type);
	}

	/** The login screen; an account given is filled in. */
	public static void openLogin(Context context, String account, int mode)
	{
		Intent intent = new Intent(context, UiLogin.class);
		intent.putExtra("account", account);
		intent.putExtra("mode", mode);
		if(!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void showLoginDialog(Context context, String account, int mode)
	{
		openLogin(context, account, mode);
	}

	/** No app store to rate the app in. */
	public static void showMarketMissing(Context context)
	{
		showToast(context, context.getString(R.string.setting_market_missing));
	}

	/** The main frame from anywhere (a link the app does not know leads here). */
	public static void openHome(Context context)
	{
		Intent intent = new Intent(context, MainTabUI.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void setTextColor(TextView view, int colorRes, Context context)
	{
		view.setTextColor(context.getResources().getColorStateList(colorRes));
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showNotice(Context context, String text)
	{
		showMessage(context, text);
	}

	public static void showUnsupportedHint(Context context)
	{
		showToast(context, context.getString(R.string.app_unsupported_hint));
	}

	public static void showActivityNotFound(Activity activity)
	{
		showToast(activity, activity.getString(R.string.app_activity_not_found));
	}

	/** Tells the user the network failed; message, when given, says more. */
	public static void showNetworkError(Context context, String message, int code)
	{
		showToast(context, message != null ? message : context.getString(R.string.http_error_network));
	}

	/**
	 * A call's error in a dialog of a type: 1 also offers the recharge tab, 3 the login, 2 has
	 * only its OK. onClose hears the button (0 the offer taken, 1 not). False when the activity
	 * can no longer show it.
	 */
	public static boolean showTypedDialog(final Activity activity, final int type, String body, final ActionCallback onClose)
	{
		if(activity == null || activity.isFinishing())
		{
			return false;
		}
		ActionDialog dialog = new ActionDialog(activity);
		dialog.setMessage(body);
		dialog.setCancelable(false);
		DialogButton buttons = type == 1 ? new DialogButton(R.string.call_dialog_recharge, R.string.dialog_cancel)
				: type == 3 ? new DialogButton(R.string.call_dialog_login, R.string.dialog_cancel) : DialogButton.OK;
		dialog.setButtons(buttons, new DialogCallback()
		{
			@Override
			public void onDialogResult(DialogResult result, ActionDialog closed)
			{
				boolean taken = result == DialogResult.ok && type != 2;
				if(taken && type == 1)
				{
					openTab(2);
				}
				else if(taken)
				{
					openLogin(activity, null, 0);
				}
				if(onClose != null)
				{
					onClose.onAction(taken ? 0 : 1, null);
				}
			}
		});
		dialog.show();
		return true;
	}

	/** A call's error in a dialog with only its OK; see showTypedDialog. */
	public static boolean showDialog(Activity activity, String body, ActionCallback onClose)
	{
		return showTypedDialog(activity, 2, body, onClose);
	}

	/** The phone has no app to place a call with. */
	public static void onCallFailed(Context context)
	{
		showToast(context, context.getString(R.string.call_no_dialer));
	}

	/** The phone and app, for reports: model, Android version, app version (and device id). */
	public static StringBuilder getSystemInfo(boolean withDevice)
	{
		StringBuilder info = new StringBuilder();
		info.append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
		info.append("; Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(')');
		info.append("; app ").append(PhoneUtils.getVersionName());
		if(withDevice)
		{
			info.append("; device ").append(PhoneUtils.getDeviceId());
		}
		return info;
	}
}
