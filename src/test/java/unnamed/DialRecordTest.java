/*
 * Checks CallRecordDao over two stores at once: the app's own call record table, filled through
 * DialFixture.record, and the host's call log, filled through DialFixture.call with rows dated
 * relative to now. Each test seeds rows, then reads them back through loadAll, loadNewRecords,
 * loadById or loadByIds and checks the merged order, the folding and the fields of each record.
 * The dao instance carries latestCallId and latestSystemId from one load into the next, which is
 * how incremental loading is driven. The last two tests check AreaCodeUtils' number places and the
 * call key's input rules on a fully opened dial tab.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.DialFixture.DAY;
import static unnamed.DialFixture.call;
import static unnamed.DialFixture.record;

import android.content.ContentUris;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.evsafen.voip.appUi.activity.MainDial;
import com.lovecall.packet.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call records behind the dial tab (CallRecordDao over its table and the host's call log) and its number rules. */
@RunWith(RobolectricTestRunner.class)
public class DialRecordTest {
	/**
	 * Starts the app host's stub server before every test; the state it returns is not needed
	 * here.
	 */
	@Before
	public void setUp() throws Exception {
		AppHost.server();
	}

	/**
	 * Turns the Uri returned by a call-log insert into its row id, the same id the dao reports for
	 * host calls, so the tests can compare them.
	 */
	static long id(android.net.Uri uri) {
		return ContentUris.parseId(uri);
	}

	/** S1-S3, S7: an app call is stored, renamed, stamped, tagged, read back and deleted. */
	@Test
	public void storesAndUpdatesAppCalls() {
		DialRecord stored = record("13800138000", "Ann");
		assertTrue(stored.id > 0);
		// The id goes in as a string; the second argument is what is later read back as
		// contactKey, the third as name.
		assertTrue(CallRecordDao.updateNames(String.valueOf(stored.id), "0:5", "Bea"));
		assertTrue(CallRecordDao.updateTimestamp(stored.id));
		assertTrue(CallRecordDao.updateStatus(stored.id, 3));
		assertTrue(CallRecordDao.updateTag(stored.id, "vip"));
		// An empty tag is refused with false and leaves the stored tag alone, as the read-back of
		// "vip" below shows.
		assertFalse(CallRecordDao.updateTag(stored.id, ""));
		DialRecord back = new CallRecordDao().loadById(stored.id, false);
		assertEquals("Bea", back.name);
		assertEquals("0:5", back.contactKey);
		assertEquals("vip", back.tag);
		// After updateTimestamp both times are set, and the end is never before the start.
		assertTrue(back.startTime > 0 && back.endTime >= back.startTime);
		// loadByIds takes a comma-separated id string; here it holds a single id, so one record
		// comes back.
		assertEquals(1, new CallRecordDao().loadByIds(String.valueOf(stored.id), false).size());
		assertTrue(CallRecordDao.deleteByIds(String.valueOf(stored.id)));
		assertNull(new CallRecordDao().loadById(stored.id, false));
	}

	/** S4: clearing removes every app call, and tells whether there were any. */
	@Test
	public void clearsAppCalls() {
		record("13800138000", "");
		record("02012345678", "");
		// The first clear returns true because two rows existed; the second finds an empty table
		// and returns false.
		assertTrue(CallRecordDao.deleteAll());
		assertFalse(CallRecordDao.deleteAll());
		assertTrue(new CallRecordDao().loadAll(null).isEmpty());
	}

	/** S5, S8: both sources merge newest first; next to each other, same number and day fold, counting every call. */
	@Test
	public void loadAllFoldsAndSorts() {
		// Seven rows go in and four come out. The app record is newest and folds with this
		// outgoing call one second older, giving a count of 2. 02012345678 is second even though
		// the 10690000 and "-1" rows are newer than it, so those two must be left out. The missed
		// call three seconds ago is not next to the top entry and stays alone.
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 1000);
		call("02012345678", CallLog.Calls.INCOMING_TYPE, 2000);
		call("13800138000", CallLog.Calls.MISSED_TYPE, 3000);
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 2 * DAY);
		call("10690000", CallLog.Calls.INCOMING_TYPE, 1000);
		call("-1", CallLog.Calls.INCOMING_TYPE, 1000);
		record("13800138000", "Ann");
		ArrayList<Object> previews = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				previews.add(msg.obj);
			}
		};
		CallRecordDao dao = new CallRecordDao();
		ArrayList list = dao.loadAll(handler);
		// The handler's messages are only delivered once the main looper runs, so previews are
		// counted after idling it.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, previews.size());
		assertEquals(4, list.size());
		DialRecord top = (DialRecord) list.get(0);
		assertEquals("Ann", top.name);
		assertEquals(2, top.getRecordCount());
		assertEquals("02012345678", ((DialRecord) list.get(1)).number);
		assertEquals(1, ((DialRecord) list.get(2)).getRecordCount());
		// A missed call is reported as callType 2, as loadsHostCallsById confirms for a missed
		// call read by id.
		assertEquals(2, ((DialRecord) list.get(2)).callType);
		// Both boundary ids are set by loadAll, so the next incremental load can start from them.
		assertTrue(dao.latestCallId > 0 && dao.latestSystemId > 0);
	}

	/** S6: only calls after the ids already loaded come back; the boundary ids are each source's first. */
	@Test
	public void loadsOnlyNewCalls() {
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, DAY);
		DialRecord app = record("02012345678", "");
		CallRecordDao dao = new CallRecordDao();
		ArrayList all = dao.loadAll(null);
		// The boundary pair is the app id first and the host id second, taken from the loaded
		// list; an empty list gives null rather than a pair.
		assertArrayEquals(new long[] {app.id, dao.latestSystemId}, CallRecordDao.findBoundaryIds(all));
		assertNull(CallRecordDao.findBoundaryIds(new ArrayList()));
		// Inserted with no age, so it is newer than everything already loaded.
		long fresh = id(call("13900000000", CallLog.Calls.INCOMING_TYPE, 0));
		// Only the fresh host row is past the boundaries. Loading it moves latestSystemId to its
		// id, so repeating the call with the updated ids returns nothing.
		ArrayList added = dao.loadNewRecords(dao.latestCallId, dao.latestSystemId);
		assertEquals(1, added.size());
		assertEquals(fresh, ((DialRecord) added.get(0)).id);
		assertEquals(fresh, dao.latestSystemId);
		assertTrue(dao.loadNewRecords(dao.latestCallId, dao.latestSystemId).isEmpty());
	}

	/** S7: host calls are read back by id, the lists partly filled. */
	@Test
	public void loadsHostCallsById() {
		long first = id(call("13800138000", CallLog.Calls.MISSED_TYPE, 0));
		long second = id(call("02012345678", CallLog.Calls.OUTGOING_TYPE, 0));
		CallRecordDao dao = new CallRecordDao();
		// With true, the ids are read from the host's call log; both rows are found.
		assertEquals(2, dao.loadByIds(first + "," + second, true).size());
		DialRecord missed = dao.loadById(first, true);
		assertEquals(2, missed.callType);
		// A host missed call comes back with callType 2 and mediaType 3, and is not marked as an
		// app record.
		assertEquals(3, missed.mediaType);
		assertFalse(missed.isAppRecord);
		assertNull(dao.loadById(999, true));
	}

	/** Calls from the call-back platform show under its name; contacts match with or without the area code. */
	@Test
	public void namesCallsByPlatformAndContacts() {
		// Dated now, the platform's own number is the newest row and so comes first in the list.
		call(PhoneUtils.localNumber, CallLog.Calls.INCOMING_TYPE, 0);
		call("075512345678", CallLog.Calls.INCOMING_TYPE, 60000);
		ContactEntry dan = new ContactEntry(9, "Dan");
		// The contact holds only the eight local digits; the logged number carries the 0755 area
		// code in front and still matches.
		dan.phones.add(new ContactItem("12345678"));
		// Put straight into the cache's store, so no contacts provider is involved; it is cleared
		// at the end so other tests don't see it.
		ContactCache.getInstance().contactStore.entries.put(9L, dan);
		ArrayList list = new CallRecordDao().loadAll(null);
		DialRecord platform = (DialRecord) list.get(0);
		assertTrue(platform.isLocal);
		assertEquals(PhoneUtils.localName, platform.address);
		assertEquals("Dan", ((DialRecord) list.get(1)).contactName);
		ContactCache.clear();
	}

	/** The place of a number: country codes, area codes, mobile numbers; unknown stays "-1". */
	@Test
	public void findsPlaces() {
		assertEquals("United Kingdom", AreaCodeUtils.findByPhone("+442071234567").region);
		assertEquals("Shenzhen", AreaCodeUtils.findByPhone("0086755123456").region);
		assertEquals("China", AreaCodeUtils.findByDialInput("+86139").region);
		assertEquals("-1", AreaCodeUtils.findByDialInput("555").id);
		// The area code is read from a leading-zero number as an int, so 075512345678 gives 755. A
		// number opening with 00 gives 0.
		assertEquals(755, AreaCodeUtils.getAreaCode("075512345678"));
		assertEquals(0, AreaCodeUtils.getAreaCode("0012345"));
		DialRecord abroad = new DialRecord();
		abroad.number = "2071234567";
		abroad.prefix = "+44";
		ArrayList list = new ArrayList();
		list.add(abroad);
		// The place is found from the record's prefix and number together: +44 with 2071234567.
		MainDial.fillLocations(list, true);
		assertEquals("United Kingdom", abroad.location);
	}

	/** Dialling rules: bad shapes are refused, one digit is speed dial, a load can't stay stuck. */
	@Test
	public void dialRulesAndLoadingFlag() throws Exception {
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 1000);
		ServiceController.saveLogin("13900000001", "dial-token");
		AppContext.callStyle = 2;
		MainDial dial = DialFixture.open();
		String error = ResourceUtils.getString(R.string.dial_input_num_error);
		// Three refused shapes: 00 followed by +, + followed by 00, and a doubled plus inside the
		// number.
		for (String bad : new String[] {"00+1234567", "+001234567", "138++0013"}) {
			MainDial.setInputNumber(dial, bad);
			DialFixture.keys(dial, "c");
			assertEquals(bad, error, DialFixture.message());
			assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
			// Each dialog is dismissed, so the next round reads its own message rather than a
			// stale one.
			org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		}
		// A single digit is treated as speed dial, and its dialog names that digit.
		MainDial.setInputNumber(dial, "7");
		DialFixture.keys(dial, "c");
		assertTrue(DialFixture.message().contains("7"));
		MainDial.resetInput(dial);
		// With the field empty but a call in the log, the call key calls back the newest logged
		// number.
		DialFixture.keys(dial, "c");
		DialFixture.called("13800138000");
		CallLogAdapter shown = MainDial.getCallLogAdapter(dial);
		// With no adapter, loadRecords must still end with loading false. The shown adapter is put
		// back afterwards so the tab is left as it was.
		MainDial.setCallLogAdapter(dial, null);
		dial.loadRecords(true);
		assertFalse(dial.loading);
		MainDial.setCallLogAdapter(dial, shown);
	}
}
