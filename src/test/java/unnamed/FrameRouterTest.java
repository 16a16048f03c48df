/*
 * Robolectric tests of UiNavigator, which turns UiAction values, app links and tel links into
 * started activities, and of the pages those activities show once the stub server answers. Each
 * test uses one plain host activity. next() reads what that activity started, while openedPage()
 * takes the page AppHost reports and waits until its text is no longer the loading string. The
 * tests cover dispatchAction callbacks, decoding of link parameters, link spans in text, coloured
 * titles, public-number and balance pages, a page the server lacks, and the home launcher.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ServerState;
import stub.server.StubServer;

/** The link and action router, the pages it opens and the home key (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class FrameRouterTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh activity whose
	 * queue of started intents is empty.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The page that the router opened, shown in its host once the server answered. */
	EntityActivity openedPage() throws Exception {
		EntityActivity page = (EntityActivity) AppHost.next();
		// Pages fill in asynchronously. Waiting until the text differs from the loading string
		// keeps the assertions off the placeholder.
		AppHost.waitFor(() -> !text(page, R.id.frame_page_text).equals(page.getString(R.string.frame_page_loading)));
		return page;
	}

	@Test
	public void actionsOpenTheirPages() throws Exception {
		AppHost.server();
		ArrayList<Object> done = new ArrayList<Object>();
		// The listener receives the action itself as its data.
		UiNavigator.dispatchAction(activity, UiAction.ui_bulletin, null, (code, data) -> done.add(data));
		assertEquals(UiAction.ui_bulletin, done.get(0));
		EntityActivity page = openedPage();
		assertEquals(PageType.VReadData, page.viewType);
		assertEquals("Bulletin", text(page, R.id.frame_page_title));
		assertEquals("Calls to all networks now cost less.", text(page, R.id.frame_page_text));

		UiNavigator.dispatchAction(activity, UiAction.ui_myadwall, null, null);
		// An ad wall with no entries shows the empty text.
		assertEquals(page.getString(R.string.frame_adwall_empty), text(openedPage(), R.id.frame_page_text));
		UiNavigator.dispatchAction(activity, UiAction.adwall_youmi, null, null);
		// adwall_youmi starts an intent with ViewType VAdWallFree and no page load.
		assertEquals("VAdWallFree", next().getStringExtra("ViewType"));
		// ui_close starts nothing and does not call the listener, so done keeps its single entry.
		UiNavigator.dispatchAction(activity, UiAction.ui_close, null, done::add);
		assertNull(next());
		assertEquals(1, done.size());
	}

	@Test
	public void appLinksCarryTheirParameters() throws Exception {
		// Query parameters are URL-decoded. target becomes the page's url, mini_title its title,
		// and the page shows its WebView.
		assertTrue(UiNavigator.handleUrl(activity, "aihucall://ui_openurl?mini_title=News&target=http%3A%2F%2Fexample.com%2Fa", false, null));
		Intent web = next();
		assertEquals("http://example.com/a", web.getStringExtra("url"));
		EntityActivity page = Robolectric.buildActivity(EntityActivity.class, web).setup().get();
		assertEquals("News", text(page, R.id.frame_page_title));
		assertEquals(View.VISIBLE, page.findViewById(R.id.frame_page_web).getVisibility());

		// The content parameter is decoded, so %20 becomes a space.
		UiNavigator.handleUrl(activity, "aihucall://ui_invite_sms?content=Join%20me", false, null);
		web = next();
		assertEquals("VSelectPhonelist", web.getStringExtra("ViewType"));
		assertEquals("Join me", web.getStringExtra("content"));
		UiNavigator.handleUrl(activity, "aihucall://ui_weixin_invite?weixincontent=Join&weixintitle=Calls&weixinurl=http%3A%2F%2Fexample.com", false, null);
		// The started intent carries the share intent in EXTRA_INTENT. Its text joins the content
		// and the url with a space.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Join http://example.com", share.getStringExtra(Intent.EXTRA_TEXT));

		// unknown actions open the main frame only when asked to
		assertTrue(UiNavigator.handleUrl(activity, "aihucall://no_such", false, null));
		// An unknown action still returns true but starts nothing when the last flag is false.
		// With true it opens MainTabUI. A plain http link is not handled and returns false.
		assertNull(next());
		UiNavigator.handleUrl(activity, "aihucall://no_such", true, null);
		assertEquals("com.evsafen.voip.appUi.MainTabUI", next().getComponent().getClassName());
		assertFalse(UiNavigator.handleUrl(activity, "http://example.com", true, null));
		// An empty name parses to NONE.
		assertEquals(UiAction.NONE, UiNavigator.parseAction(""));
		assertEquals(UiAction.ui_dial, UiNavigator.parseAction("ui_dial"));
	}

	@Test
	public void linksInTextBecomeActions() {
		TextView view = new TextView(activity);
		// fromHtml produces URL spans, which linkify replaces in text order with UiActionSpans.
		// The tel link becomes ui_dial_num with its number under "num".
		view.setText(Html.fromHtml("Call <a href=\"tel:4000000000\">us</a> or read <a href=\"http://example.com/help\">this</a>"));
		assertTrue(UiNavigator.linkifyTextView(activity, view));
		Spanned text = (Spanned) view.getText();
		UiActionSpan[] spans = text.getSpans(0, text.length(), UiActionSpan.class);
		assertEquals(UiAction.ui_dial_num, spans[0].action);
		assertEquals("4000000000", ((Intent) spans[0].data).getStringExtra("num"));

		spans[1].onClick(view); // the web link opens in the text page
		Intent web = next();
		assertEquals("VReadData", web.getStringExtra("ViewType"));
		assertEquals("http://example.com/help", web.getStringExtra("url"));

		// With a saved login and callStyle 1, clicking the tel span starts an intent carrying the
		// number under "number".
		ServiceController.saveLogin("13900000003", "t3");
		AppContext.callStyle = 1;
		spans[0].onClick(view); // the number is called, not texted
		assertEquals("4000000000", next().getStringExtra("number"));
		// Dashes are stripped from tel links: 400-000-0001 becomes 4000000001.
		assertTrue(UiNavigator.handleUrl(activity, "tel:400-000-0001", false, null));
		assertEquals("4000000001", next().getStringExtra("number"));

		// Text without links makes linkifyTextView return false.
		view.setText("no links");
		assertFalse(UiNavigator.linkifyTextView(activity, view));
	}

	@Test
	public void colouredTitleParts() {
		ArrayList<String> texts = new ArrayList<String>(java.util.Arrays.asList("Half ", "price"));
		ArrayList<String> colors = new ArrayList<String>(java.util.Arrays.asList("#000000", "#FF0000"));
		// "Half " is five characters, so range 5..10 covers "price". Its last colour span is
		// #FF0000, read back as 0xFFFF0000 with full alpha.
		SpannableString title = UiNavigator.buildColoredText(texts, colors);
		assertEquals("Half price", title.toString());
		android.text.style.ForegroundColorSpan[] spans = title.getSpans(5, 10, android.text.style.ForegroundColorSpan.class);
		assertEquals(0xFFFF0000, spans[spans.length - 1].getForegroundColor());
	}

	@Test
	public void publicNumbersAndBalancePages() throws Exception {
		ServerState state = AppHost.server();
		Intent business = new Intent().putExtra("title", "Business").putExtra("id", -10001L);
		UiNavigator.dispatchAction(activity, UiAction.ui_biness_contact, business, null);
		EntityActivity page = (EntityActivity) AppHost.next();
		ListView list = (ListView) page.findViewById(R.id.frame_page_list);
		// The list adapter is set only once the server has answered, so waitFor polls for it.
		AppHost.waitFor(() -> list.getAdapter() != null);
		assertEquals("Business", text(page, R.id.frame_page_title));
		assertEquals(2, list.getAdapter().getCount());
		// Each row reads as the name, two spaces, then the number.
		assertEquals("Customer service  4000000000", list.getAdapter().getItem(0));

		UiNavigator.dispatchAction(activity, UiAction.ui_balance, null, null);
		// Without a login the balance page asks the user to log in.
		assertEquals("Please log in first.", text(openedPage(), R.id.frame_page_text));
		// A stored 1250 shows as "Balance: 12.50", with two decimal places.
		state.addAccount("13900000001", "pw", 1250).token = "t1";
		ServiceController.saveLogin("13900000001", "t1");
		UiNavigator.dispatchAction(activity, UiAction.ui_balance, null, null);
		assertEquals("Balance: 12.50", text(openedPage(), R.id.frame_page_text));
	}

	@Test
	public void aPageTheServerLacksSaysSo() throws Exception {
		AppHost.server();
		// The server has no page with id 42 and says so in the page text.
		Navigator.navigate(PageType.VReadData, activity, ContactIntents.createIntent(42));
		assertEquals("no such page", text(openedPage(), R.id.frame_page_text));
	}

	@Test
	public void backKeyGoesToTheHomeScreen() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		home.activityInfo.name = "com.example.launcher.Home";
		// Registers a resolve for the HOME intent so launchHome finds a launcher to start.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		MenuHelper.launchHome();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.launcher.Home", started.getComponent().getClassName());
		// The home screen starts with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
