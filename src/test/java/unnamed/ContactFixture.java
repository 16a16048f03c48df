package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainContact;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.host.HostProvider;

/** What the contacts tests share: the host's contacts, the contacts tab, the pages it opens. */
public final class ContactFixture {

	/** The host's contacts (stand-in provider) holding these contacts: a name, then its numbers. */
	public static void host(String[]... contacts) {
		Robolectric.setupContentProvider(HostProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(HostProvider.class, CallLog.AUTHORITY);
		for (String[] contact : contacts) {
			add(contact);
		}
		ContactCache.clear();
	}

	/** A contact put in the host's contacts (not yet read by the app); its id. */
	public static long add(String... nameAndNumbers) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues account = new ContentValues();
		account.putNull(RawContacts.ACCOUNT_NAME);
		long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, account));
		for (int i = 0; i < nameAndNumbers.length; i++) {
			ContentValues row = new ContentValues();
			row.put(Data.RAW_CONTACT_ID, id);
			row.put(Data.MIMETYPE, i == 0 ? StructuredName.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE);
			row.put(Data.DATA1, nameAndNumbers[i]);
			row.put(Data.DATA2, Phone.TYPE_MOBILE);
			resolver.insert(Data.CONTENT_URI, row);
		}
		return id;
	}

	/** The host's numbers of contact id. */
	public static ArrayList<String> numbers(long id) {
		ArrayList<String> numbers = new ArrayList<String>();
		for (Object item : PhoneSdks.getSdk().getPhones(id)) {
			numbers.add(((ContactItem) item).number);
		}
		return numbers;
	}

	/** The main frame as the app starts it, on its contacts tab. */
	public static MainContact openTab() {
		MainTabUI ui = Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("index", 0)).setup().get();
		MainContact tab = (MainContact) ui.getLocalActivityManager().getActivity(MainContact.class.getName());
		idle();
		return tab;
	}

	/** The names the contacts tab lists, in order. */
	public static ArrayList<String> names(MainContact tab) {
		ArrayList<String> names = new ArrayList<String>();
		ContactListAdapter adapter = MainContact.getIndexAdapter(tab);
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getContact(i).name);
		}
		return names;
	}

	/** The next activity the app asked to start (not started); null when it asked for none. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The page (EntityActivity) of the intent the app started last; fails when it started none. */
	public static EntityActivity nextPage(PageType type) {
		Intent next = next();
		if (next == null || !type.name().equals(next.getStringExtra("ViewType"))) {
			fail("the " + type + " page was not opened: " + next);
		}
		return Robolectric.buildActivity(EntityActivity.class, next).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
