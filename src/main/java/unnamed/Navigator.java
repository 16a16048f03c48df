/*
 * Maps each PageType to the activity that shows it and, for pages hosted by EntityActivity, to the
 * view object that activity displays. intentFor copies the caller's intent, then sets the target
 * class and the "ViewType" extra. navigate, open, go and start all start that intent the same way,
 * and navigateForResult starts it for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * Builds and opens the app's pages. A page is opened with its name in the "ViewType" extra,
 * beside the extras of the given intent; EntityActivity then asks create for the page's view.
 */
public final class Navigator
{
	/** The view of a page that EntityActivity hosts, or null when the page has none. */
	public static Object create(PageType type, EntityActivity activity, Intent intent)
	{
		// Types without a case, including those with their own activity, give null.
		switch(type)
		{
		case VReadData:
		case VAdWall:
			// Both read the "type" int extra (0 when absent) and pass it as text, so 3 becomes
			// "3".
			return new ReadDataView(activity, String.valueOf(intent.getIntExtra("type", 0)));
		case VUserVipServer:
			return new ReadDataView(activity, "vip");
		case VContactBinessList:
		case VSelectPublicContact:
			return new PublicNumberView(activity);
		case VShowAccout:
			return new AccountView(activity);
		case VAdWallFree:
		case VAdWallMoney:
			return new AdWallView(activity);
		case VPayTypeSelect:
			return new PayTypeSelectView(activity, activity);
		case VContactEdit:
			return new ContactEditView(activity, activity);
		case VContactInfo:
			return new ContactEditPage(activity, activity);
		case VContactSyn:
			return new ContactSynView(activity, activity);
		case VSimContactEdit:
			return new SimContactEditView(activity, activity);
		case VSelectPhonelist:
			return new ContactListView(activity, activity);
		case VTheSong:
			return new MusicRecordView(activity, activity);
		case VTheSongSubmit:
			return new SongSubmitView(activity);
		case VBindPhone:
			return new BindPhoneView(activity);
		case VQueryTariffTable:
			return new TariffTableView(activity);
		case VAttes:
			return new AttesView(activity, activity);
		default:
			return null;
		}
	}

	/** The activity that shows a page. */
	public static Class<?> activityClass(PageType type)
	{
		// Only three types have their own activity; every other type, including the view pages,
		// opens EntityActivity.
		switch(type)
		{
		case AProperty:
			return com.evsafen.voip.appUi.activity.UiProperty.class;
		case ACounrySelect:
			return com.evsafen.voip.appUi.activity.util.CounrySelect.class;
		case ACallMain:
			return com.evsafen.voip.appUi.activity.UiCallMain.class;
		default:
			return EntityActivity.class;
		}
	}

	public static Intent intentFor(PageType type, Context context, Intent intent)
	{
		// Copying leaves the caller's intent unchanged; a null intent starts from an empty one.
		Intent target = intent == null ? new Intent() : new Intent(intent);
		target.setClass(context, activityClass(type));
		// The enum's name, for example "VContactEdit".
		target.putExtra("ViewType", type.name());
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if(!(context instanceof Activity))
		{
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return target;
	}

	public static void navigate(PageType type, Context context, Intent intent)
	{
		context.startActivity(intentFor(type, context, intent));
	}

	public static void open(PageType type, Context context, Intent intent)
	{
		navigate(type, context, intent);
	}

	public static void go(PageType type, Context context, Intent intent)
	{
		navigate(type, context, intent);
	}

	public static void start(PageType type, Context context, Intent intent)
	{
		navigate(type, context, intent);
	}

	public static void navigateForResult(PageType type, Intent intent, Activity activity, int requestCode)
	{
		// The activity is also the context here, so the new-task flag is never added.
		activity.startActivityForResult(intentFor(type, activity, intent), requestCode);
	}
}
