package com.evsafen.voip.appUi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.waitFor;
import static unnamed.ContactFixture.add;
import static unnamed.ContactFixture.host;
import static unnamed.ContactFixture.idle;
import static unnamed.ContactFixture.names;
import static unnamed.ContactFixture.next;
import static unnamed.ContactFixture.openTab;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.CallLog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.mygallery.MySimpleGallery;
import com.lovecall.packet.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Json;
import stub.server.ServerState;
import stub.server.StubServer;
import unnamed.AppHost;
import unnamed.ContactCache;
import unnamed.ContactEntry;
import unnamed.ContactHeaderView;
import unnamed.Dimens;
import unnamed.HttpConfig;
import unnamed.PageType;
import unnamed.SectionIndex;

/** The contacts tab (issue 6) in the main frame, over the host's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** J1, J18: the host's contacts by letter (non-letters first), the count in the hint; a search narrows and marks. */
	@Test
	public void listsContactsAndSearchNarrowsThem() throws Exception {
		host(new String[] {"Bob", "13800000002"}, new String[] {"alice", "13800000001"},
				new String[] {"Anna Lee", "13800000003"}, new String[] {"9 Taxi", "13800000004"});
		MainContact tab = openTab();
		assertEquals(Arrays.asList("9 Taxi", "alice", "Anna Lee", "Bob"), names(tab));
		assertEquals(View.VISIBLE, tab.contactList.getVisibility());
		assertEquals("Search 6 contacts", MainContact.getSearchView(tab).getHint().toString());
		String[] letters = new String[4];
		for (int i = 0; i < 4; i++) {
			TextView letter = (TextView) tab.indexAdapter.getView(i, null, tab.contactList).findViewById(R.id.control_contact_selection_letter);
			letters[i] = letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
		}
		assertEquals(Arrays.asList("@", "A", null, "B"), Arrays.asList(letters));

		MainContact.getSearchView(tab).setText("le");
		waitFor(() -> names(tab).equals(Arrays.asList("alice", "Anna Lee")));
		assertEquals(View.GONE, MainContact.getHeaderView(tab).getVisibility());
		Spanned name = (Spanned) ((TextView) tab.indexAdapter.getView(1, null, tab.contactList).findViewById(R.id.control_contact_selection_name)).getText();
		ForegroundColorSpan mark = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals(5, name.getSpanStart(mark));
		assertEquals(7, name.getSpanEnd(mark));
		MainContact.getSearchView(tab).setText("138000000");
		waitFor(() -> names(tab).size() == 4);
		MainContact.getSearchView(tab).setText("al");
		waitFor(() -> names(tab).equals(Arrays.asList("alice", "Anna Lee")));
		MainContact.getSearchView(tab).setText("");
		waitFor(() -> names(tab).size() == 4);
		assertEquals(View.VISIBLE, MainContact.getHeaderView(tab).getVisibility());
	}

	/** J2: settings, add (the editor in add mode) and sync open their pages. */
	@Test
	public void titleButtonsOpenTheirPages() {
		host();
		MainContact tab = openTab();
		tab.findViewById(R.id.view_title_button_ico).performClick();
		assertEquals(MainSetting.class.getName(), next().getComponent().getClassName());
		tab.findViewById(R.id.right_contact_add).performClick();
		Intent add = next();
		assertEquals(PageType.VContactEdit.name(), add.getStringExtra("ViewType"));
		assertEquals(2, add.getIntExtra("type", 0));
		assertEquals(0L, add.getLongExtra("cid", -1L));
		tab.findViewById(R.id.left_contact_sync).performClick();
		assertEquals(PageType.VContactSyn.name(), next().getStringExtra("ViewType"));
	}

	/** J3: touching a letter of the index bar jumps to its first contact (after the header row) and shows its keys. */
	@Test
	public void indexBarJumpsToTheLetter() {
		host(new String[] {"Amy"}, new String[] {"Ben"}, new String[] {"Bill"}, new String[] {"Carl"});
		MainContact tab = openTab();
		View bar = tab.contactAdapter;
		assertTrue(bar.getHeight() > 0);
		float row = bar.getHeight() / 28f; // '*', '@', then A-Z
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 2, row * 3.5f); // 'B': Ben, after the header
		assertEquals(2, tab.contactAdapter.selectedPosition);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - 2, row * 4.5f); // 'C'
		assertEquals(4, tab.contactAdapter.selectedPosition);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 2, row * 4.5f);
		// a touch left of the bar is the list's
		assertFalse(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row, 0)));
	}

	/** J3: a key of the first-character strip beside the index bar shows its own contact at the top. */
	@Test
	public void stripKeySelectsItsContact() {
		String[] chinese = {"张三", "李四", "王五"};
		String[][] contacts = new String[26][];
		for (int i = 0; i < 26; i++) {
			contacts[i] = new String[] {i < 3 ? chinese[i] : (char) ('A' + i) + "name"}; // enough rows for the list to scroll
		}
		host(contacts);
		MainContact tab = openTab();
		View bar = tab.contactAdapter;
		float row = bar.getHeight() / 28f;
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 2, row * 1.5f); // '@': the strip of 张 李 王
		float strip = bar.getWidth() - Dimens.dip(24) - 2;
		for (String name : chinese) {
			int key = tab.indexAdapter.getSectionByLetter(0, '@').keys.indexOf(name.substring(0, 1));
			touch(bar, MotionEvent.ACTION_UP, strip, row * (key + 0.5f));
			idle();
			assertEquals(name, ((ContactEntry) tab.contactList.getItemAtPosition(tab.contactList.getFirstVisiblePosition())).name);
		}
	}

	/** J4: once the list is dragged, the index bar follows the letter of the first visible contact. */
	@Test
	public void indexFollowsTheList() {
		String[][] many = new String[26][];
		for (int i = 0; i < 26; i++) {
			many[i] = new String[] {(char) ('A' + i) + "name"};
		}
		host(many);
		MainContact tab = openTab();
		ListView list = tab.contactList;
		tab.scrollListener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertTrue(tab.loaded);
		list.setSelection(11); // header + 10 contacts: "Kname" first
		idle();
		tab.scrollListener.onScroll(list, list.getFirstVisiblePosition(), 1, list.getCount());
		assertEquals('K', tab.indexChar);
		assertEquals(10, tab.contactAdapter.selectedIndex);
	}

	/** J5, J21, J6: the server's links fill the header gallery, are kept for the next start, and open their targets. */
	@Test
	public void headerShowsServerLinksAndKeepsThem() throws Exception {
		ServerState state = AppHost.server();
		state.traces.add(Json.map("url", "aihucall://ui_thesong", "title", "Songs", "image", ""));
		host();
		MainContact tab = openTab();
		ContactHeaderView header = MainContact.getHeaderView(tab);
		waitFor(() -> header.galleryAdapter != null && header.galleryAdapter.getCount() == 1);
		MySimpleGallery gallery = (MySimpleGallery) header.rows.get(1).getChildAt(0);
		View item = ((ViewGroup) gallery.getChildAt(0)).getChildAt(0);
		assertEquals("Songs", ((TextView) item.findViewById(R.id.widgetview_adapter_nettracert_item_text)).getText().toString());
		item.performClick();
		assertEquals(PageType.VTheSong.name(), next().getStringExtra("ViewType"));
		header.rows.get(2).getChildAt(0).performClick();
		Intent business = next();
		assertEquals(PageType.VContactBinessList.name(), business.getStringExtra("ViewType"));
		assertEquals(-10001L, business.getLongExtra("id", 0L));
		assertEquals("Business contacts", business.getStringExtra("title"));
		header.rows.get(3).getChildAt(0).performClick(); // the song entry (issue 12)
		assertEquals(PageType.VTheSong.name(), next().getStringExtra("ViewType"));

		// the next start shows the kept links before (and without) the server
		StubServer.stop();
		MainContact again = openTab();
		waitFor(() -> MainContact.getHeaderView(again).galleryAdapter != null);
		assertEquals("Songs", MainContact.getHeaderView(again).galleryAdapter.getItemAt(0).title);
	}

	/** J7: back goes home and keeps the tab. */
	@Test
	public void backGoesHome() {
		host();
		MainContact tab = openTab();
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "launcher";
		home.activityInfo.name = "launcher.Home";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(new ComponentName("launcher", "launcher.Home"), next().getComponent());
		assertFalse(tab.isFinishing());
	}

	/** J8: a contacts change (the app's batch) refreshes the list, the hint and, each time, the header. */
	@Test
	public void contactsChangeRefreshesTheTab() {
		host(new String[] {"Amy", "1001"});
		MainContact tab = openTab();
		add("Zoe", "1002");
		ContactCache.beginBatch();
		ContactCache.endBatch();
		idle();
		assertEquals(Arrays.asList("Amy", "Zoe"), names(tab));
		assertEquals("Search 4 contacts", MainContact.getSearchView(tab).getHint().toString());
		ContactHeaderView header = MainContact.getHeaderView(tab);
		for (int n = 2; n <= 3; n++) {
			ContactEntry extra = new ContactEntry(-10003L - n, null);
			extra.title = "extra" + n;
			header.extraAdapter.add(extra, extra.id);
			BRExt.send(tab, new Intent(BRExt.f));
			idle();
			assertEquals(n, header.rows.get(2).getChildCount());
		}
	}

	/** J17: a change of the call log tells the dial tab to reload (5009). */
	@Test
	public void callLogChangeReloadsTheDialTab() throws Exception {
		host();
		com.evsafen.voip.appUi.MainTabUI ui = org.robolectric.Robolectric.buildActivity(com.evsafen.voip.appUi.MainTabUI.class).setup().get();
		assertNotNull(ui.getLocalActivityManager().getActivity(MainDial.class.getName()));
		android.content.ContentValues call = new android.content.ContentValues();
		call.put("number", "13800138000");
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		idle();
		boolean sent = false;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			sent |= BRExt.ACTION_MAIN_DIAL.equals(intent.getAction()) && intent.getIntExtra("nofince", 0) == 5009;
		}
		assertTrue(sent);
	}

	/** J18: the keys of a letter run (its names' first characters), also for a lower-case letter. */
	@Test
	public void keysOfALetterRun() {
		host(new String[] {"Bob"}, new String[] {"Amy"}, new String[] {"Bea"}, new String[] {"bert"});
		MainContact tab = openTab();
		SectionIndex keys = tab.indexAdapter.getSectionByLetter(2, 'b');
		assertEquals(Arrays.asList("B"), keys.keys);
		assertEquals(Collections.singletonList((Object) 1), keys.entries);
		assertEquals(1, tab.indexAdapter.findLetterPosition('B'));
		assertEquals(3, tab.indexAdapter.findPositionByPrefix(1, "Bo"));
		assertEquals(-1, tab.indexAdapter.findPositionByPrefix(0, "Bo"));
	}
}
