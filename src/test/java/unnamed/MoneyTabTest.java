/*
 * Loads the money tab, MainMomey, inside a fresh MainTabUI frame, using the goods the local server
 * seeds. It checks how the goods are laid out, cached to a file, reloaded at most hourly, shown
 * from the cache when the server is down, and reloaded on a broadcast. It also covers the ad web
 * view, switching between the recharge and privilege lists, the info, settings and back keys, and
 * that picking a good opens the pay page. The picked good travels to that page as ProductInfo JSON
 * in the "info" extra. Tests change server state before calling open(), which builds a new frame
 * each time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.RechargeListView;
import com.lovecall.packet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.Json;
import stub.server.ServerState;
import stub.server.StubServer;

/** The money tab (issue 8) with the goods of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTabTest {
	/**
	 * Tests edit goods and ads here before open(), since the tab loads them when the frame starts.
	 */
	ServerState state;
	/**
	 * Kept from open() so a test can pause and resume the same frame to replay the tab's
	 * lifecycle.
	 */
	ActivityController<MainTabUI> frame;

	@Before
	public void setUp() throws Exception {
		state = AppHost.server();
	}

	@After
	public void tearDown() throws Exception {
		// a fresh server for the next test (goods as seeded)
		StubServer.stop();
	}

	/** The money tab in a new main frame, loaded. */
	MainMomey open() throws Exception {
		// A new frame on every call; keptGoodsShowOfflineAndBroadcast5007Retries opens twice, once
		// to fill the cache and once to read it.
		frame = PayFixture.frame();
		return PayFixture.tab(frame);
	}

	@Test
	public void showsTheServersGoodsAndKeepsThem() throws Exception {
		MainMomey tab = open();
		RechargeListView list = MainMomey.getRechargeList(tab);
		assertEquals(View.GONE, tab.progressBar.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		// Five goods: the first four fill the fixed rows one to four, and the fifth goes below
		// them.
		assertEquals(5, list.goodsList.size());
		assertEquals("30 yuan +10 free", PayFixture.title(list, R.id.widgetview_rechare_listview_one));
		assertEquals("50 yuan +15 free", PayFixture.title(list, R.id.widgetview_rechare_listview_two));
		// goods from the fifth on are in the list below the four rows
		assertEquals(1, ((ViewGroup) RechargeListView.getBottomLayout(list).getChildAt(0)).getChildCount());
		assertEquals(1, MainMomey.getListAdapter(tab).getCount());
		// The loaded goods are written to the user text cache under the RechargeGoodsData key;
		// later opens read them from there.
		assertTrue(FileUtils.readFile(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData")).contains("productlist"));
	}

	@Test
	public void reloadsAtMostHourlyAndNotModifiedIsNoFailure() throws Exception {
		MainMomey tab = open();
		long loaded = tab.lastRefreshTime;
		frame.pause().resume();
		// A resume within the hour keeps lastRefreshTime and starts no refresh.
		assertEquals(loaded, tab.lastRefreshTime);
		assertFalse((Boolean) tab.refreshing);
		// an hour later the kept goods show at once and the server says they are current (304)
		tab.lastRefreshTime -= 3600001L;
		frame.pause().resume();
		AppHost.waitFor(() -> !(Boolean) tab.refreshing);
		// The not-modified answer still counts as a load: the refresh time advances and the five
		// kept goods stay.
		assertTrue(tab.lastRefreshTime > loaded);
		assertEquals(5, MainMomey.getRechargeList(tab).goodsList.size());
	}

	@Test
	public void keptGoodsShowOfflineAndBroadcast5007Retries() throws Exception {
		open();
		StubServer.stop();
		// With the server stopped, the second frame shows the five cached goods while
		// lastRefreshTime stays 0, because no load succeeded.
		MainMomey tab = open();
		assertEquals(5, MainMomey.getRechargeList(tab).goodsList.size());
		assertEquals(0L, tab.lastRefreshTime);
		state = AppHost.server();
		// After the server restarts with the fifth good removed, a broadcast with nofince 5007
		// reloads the list; the wait ends once the new time is set and only four goods remain.
		state.goods.remove(4);
		BRExt.send(tab, new Intent(BRExt.ACTION_MAIN_MOMEY).putExtra("nofince", 5007));
		AppHost.waitFor(() -> tab.lastRefreshTime > 0 && !(Boolean) tab.refreshing
				&& MainMomey.getRechargeList(tab).goodsList.size() == 4);
	}

	@Test
	public void serverImagesShowAsBannerAndIcon() throws Exception {
		MainMomey tab = open();
		// the third good's banner, downloaded, stands in its row for the text item
		ViewGroup row = (ViewGroup) tab.findViewById(R.id.widgetview_rechare_listview_three);
		// The third good's row holds only its downloaded banner, and tapping it opens the good
		// with id 3.
		assertEquals(1, row.getChildCount());
		assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
		assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
		row.getChildAt(0).performClick();
		assertEquals(3L, ((ProductInfo) PrefsUtil.fromJson(shadowOf(tab).getNextStartedActivity().getStringExtra("info"), ProductInfo.class)).id);
		ImageView image = (ImageView) MainMomey.getListAdapter(tab).getView(0, null, MainMomey.getMealList(tab))
				.findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
		// The list row's icon came from the server, not the default drawable.
		assertTrue(shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.user_money_default_image);
	}

	@Test
	public void adBannerLoadsItsPageAndLinksNeedALogin() throws Exception {
		// The relative URL is loaded through HttpConfig.buildUrl, and a height of 60 becomes
		// Dimens.toPixels(60).
		state.goodsAd = Json.map("status", 1, "url", "ad/money.html", "height", 60);
		MainMomey tab = open();
		WebView ad = MainMomey.getAdView(tab);
		assertEquals(HttpConfig.buildUrl("ad/money.html"), shadowOf(ad).getLastLoadedUrl());
		assertEquals(Dimens.toPixels(60), ad.getLayoutParams().height);

		android.webkit.WebViewClient client = shadowOf(ad).getWebViewClient();
		// A link is handled by the client either way: logged out, it opens the login page; after
		// login it loads in the ad view itself.
		assertTrue(client.shouldOverrideUrlLoading(ad, "http://127.0.0.1/offer"));
		assertEquals(UiLogin.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		PayFixture.login(0);
		assertTrue(client.shouldOverrideUrlLoading(ad, "http://127.0.0.1/offer"));
		assertEquals("http://127.0.0.1/offer", shadowOf(ad).getLastLoadedUrl());
	}

	@Test
	public void disabledAdIsHidden() throws Exception {
		// Status 0 hides the ad view.
		state.goodsAd = Json.map("status", 0, "url", "ad/money.html");
		assertEquals(View.GONE, MainMomey.getAdView(open()).getVisibility());
	}

	@Test
	public void privilegeLinkOpensMealsAndTabsSwitch() throws Exception {
		frame = Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("index", 1)).setup();
		// Opening tab 2 with toMeal shows the privilege list instead of the recharge list.
		ActivityUtils.openTab(frame.get(), 2, "toMeal");
		MainMomey tab = PayFixture.tab(frame);
		assertEquals(View.VISIBLE, MainMomey.getMealList(tab).getVisibility());
		assertEquals(View.GONE, MainMomey.getRechargeList(tab).getVisibility());
		tab.findViewById(R.id.ui_main_money_rechare).performClick();
		assertEquals(View.GONE, MainMomey.getMealList(tab).getVisibility());
		assertEquals(View.VISIBLE, MainMomey.getRechargeList(tab).getVisibility());
		// After switching, the label of the tab not chosen is drawn in 0xFFFFFFFF.
		assertEquals(0xFFFFFFFF, ((TextView) tab.findViewById(R.id.ui_main_money_meal_text)).getCurrentTextColor());
		tab.findViewById(R.id.ui_main_money_meal).performClick();
		assertEquals(View.VISIBLE, MainMomey.getMealList(tab).getVisibility());
		assertEquals(0xFFFFFFFF, ((TextView) tab.findViewById(R.id.ui_main_money_rechare_text)).getCurrentTextColor());
	}

	@Test
	public void infoSettingsAndKeys() throws Exception {
		MainMomey tab = open();
		tab.findViewById(R.id.ui_main_money_info).performClick();
		Intent info = shadowOf(tab).getNextStartedActivity();
		assertEquals("VReadData", info.getStringExtra("ViewType"));
		// The info button opens VReadData with type 6.
		assertEquals(6, info.getIntExtra("type", 0));
		tab.findViewById(R.id.view_title_button_ico).performClick();
		assertEquals(MainSetting.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "launcher";
		home.activityInfo.name = "launcher.Home";
		// A home activity is registered so that the back key has a launcher to start.
		shadowOf(tab.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// Back starts that home screen and returns true; the tab does not finish.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("launcher.Home", shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		assertFalse(tab.isFinishing());
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void choosingARechargeGoodOpensItsPayPage() throws Exception {
		MainMomey tab = open();
		ViewGroup row = (ViewGroup) tab.findViewById(R.id.widgetview_rechare_listview_two);
		// The second child of the second row opens the pay page for good 2.
		row.getChildAt(1).performClick();
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertEquals(EntityActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("VPayTypeSelect", page.getStringExtra("ViewType"));
		assertEquals(2L, ((ProductInfo) PrefsUtil.fromJson(page.getStringExtra("info"), ProductInfo.class)).id);
	}

	@Test
	public void privilegeRowsShowPricesAndOpenThePayPage() throws Exception {
		MainMomey tab = open();
		tab.findViewById(R.id.ui_main_money_meal).performClick();
		View row = MainMomey.getListAdapter(tab).getView(0, null, MainMomey.getMealList(tab));
		// The first privilege row shows the price as ￥10元 and the old price 15 struck through.
		assertEquals("￥10元", ((TextView) row.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle)).getText().toString());
		TextView old = (TextView) row.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle_remove);
		assertEquals("15", old.getText().toString());
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		row.findViewById(R.id.widgetview_adapter_rechargegoods_item_layout).performClick();
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertNotNull(page);
		ProductInfo product = (ProductInfo) PrefsUtil.fromJson(page.getStringExtra("info"), ProductInfo.class);
		assertEquals(11L, product.id);
		// The good passed to the pay page keeps its pay types, 2,7,8; the pay test shows three
		// rows for this product.
		assertEquals("2,7,8", product.payType);
	}
}
