package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.UiProperty;

/**
 * The intents (extras) that open the app's pages.
 */
public final class ContactIntents
{
	/** A text page of the given type: 1 help, 2 ad wall, 3 bulletin, 6 tariffs, 7 SMS notice, 8 invite. */
	public static Intent createIntent(int type)
	{
		return new Intent().putExtra("type", type);
	}

	public static Intent dataIntent(int type)
	{
		return createIntent(type);
	}

	/** The invite page with the text to send. */
	public static Intent createSmsIntent(String content)
	{
		return new Intent().putExtra("content", content);
	}

	/** The pay page for a product (its JSON). */
	public static Intent payIntent(String info)
	{
		return new Intent().putExtra("info", info);
	}

	/** UiProperty's pages (AProperty) by their "type" (see UiProperty.TYPE_*). */
	public static Intent createDialSetIntent()
	{
		return createIntent(UiProperty.TYPE_DIAL_SET);
	}

	public static Intent createFeedbackIntent()
	{
		return createIntent(UiProperty.TYPE_FEEDBACK);
	}

	public static Intent profileIntent()
	{
		return createIntent(UiProperty.TYPE_PROFILE);
	}

	public static Intent accountIntent()
	{
		return createIntent(UiProperty.TYPE_ACCOUNT);
	}

	/** The account page, e.g. from the dial tab's balance. */
	public static Intent create()
	{
		return accountIntent();
	}

	/** The bind-phone page (VBindPhone). */
	public static Intent bindIntent(boolean bind)
	{
		return new Intent().putExtra("bind", bind);
	}

	/** The contact editor: contact kind (0 phone), id (0 none), a number to add, 1 edit / 2 add, entry index. */
	public static Intent build(int contype, Long cid, String contactphone, int type, int index)
	{
		return new Intent().putExtra("contype", contype).putExtra("cid", cid == null ? 0L : cid.longValue())
				.putExtra("contactphone", contactphone).putExtra("type", type).putExtra("index", index);
	}

	/** The editor of a SIM card's contact: its id, the card (model 1 or 2), its index there and number. */
	public static Intent buildSimEdit(Long contactId, int model, int simCard, String number)
	{
		return new Intent().putExtra("cid", contactId == null ? 0L : contactId.longValue()).putExtra("model", model)
				.putExtra("simCard", simCard).putExtra("contactphone", number);
	}

	/**
	 * The call screen (ACallMain) for prefix + number: the contact's name, the name to show, call
	 * type (0 a call to a number), mode (0 choose, 1 direct, 2 call-back), tag and flags.
	 */
	public static Intent forCall(String prefix, String number, String name, Long startTime, String displayName, int callType, int callMode, String tag, int flags)
	{
		return new Intent().putExtra("prefix", prefix).putExtra("number", number).putExtra("name", name)
				.putExtra("startTime", startTime == null ? 0L : startTime.longValue()).putExtra("displayName", displayName)
				.putExtra("callType", callType).putExtra("callMode", callMode).putExtra("tag", tag).putExtra("flags", flags);
	}

	/** A direct call; extra is shown on the call screen. */
	public static Intent forDirectCall(String prefix, String number, String name, String extra, boolean redial, int callType, String tag, int flags)
	{
		return forCall(prefix, number, name, 0L, null, callType, 1, tag, flags).putExtra("extra", extra);
	}

	/** A call-back; extra is shown on the call screen. */
	public static Intent forCallback(String prefix, String number, String name, String extra, int callType, String tag)
	{
		return forCall(prefix, number, name, 0L, null, callType, 2, tag, 0).putExtra("extra", extra);
	}

	/** The call settings (AProperty), offered when choosing how to call. */
	public static Intent forProperty()
	{
		return createDialSetIntent();
	}

	/** A web page with its title. */
	public static Intent createUrlIntent(String title, String url)
	{
		return new Intent().putExtra("title", title).putExtra("url", url);
	}
}
