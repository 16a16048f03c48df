/*
 * Drives the pay page of EntityActivity against a local server whose state each test seeds and
 * then reads back. The tests cover the product header, the pay rows, card input, and each pay
 * channel. The outcome of each channel is read from the latest toast and the static PayStatus.paid
 * flag. setUp starts the server, logs in, and clears the flag. tearDown puts back the static
 * answers of the payment SDK classes and stops the server, so no test inherits another's settings.
 * Before choosing a row again, tests wait for the view's busy flags to clear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ServerState;
import stub.server.StubServer;

/** The pay page and its pay channels (issue 9), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyPayTest {
	/**
	 * Shared with the app under test: tests seed cards and the pay mark here and read the orders
	 * the page created.
	 */
	ServerState state;
	/**
	 * Kept so a test can read the balance the server holds after a card payment.
	 */
	ServerState.Account account;

	@Before
	public void setUp() throws Exception {
		state = AppHost.server();
		account = PayFixture.login(1000);
		// PayStatus.paid is static and outlives a test, so it must start false or a paid result
		// from an earlier test would pass the assertions.
		PayStatus.paid = false;
	}

	@After
	public void tearDown() {
		// Static answers of the SDK classes survive between tests; alipayStandInAnswersNotPaid
		// relies on PayTask.answer being this value without setting it itself.
		PayTask.answer = "6001";
		IWXAPI.answer = IWXAPI.ERR_USER_CANCEL;
		IWXAPI.installed = true;
		UPPayAssistEx.installed = false;
		StubServer.stop();
	}

	/**
	 * Returns as soon as any toast exists, so callers reset ShadowToast before expecting a second
	 * toast; otherwise the earlier text comes back at once.
	 */
	static String toast() throws Exception {
		AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Assertions compare against the app's own string resources rather than copied text.
	 */
	static String text(int id) {
		return ResourceUtil.getString(id);
	}

	/** Types a card into the row of its pay type and hands it in. */
	static void payByCard(EntityActivity page, int type, String number, String pin) throws Exception {
		// A previous hand-in must have finished before the next card is typed, so this waits for
		// payBusy to drop.
		AppHost.waitFor(() -> !(Boolean) ((PayTypeSelectView) page.entityView).payBusy);
		View row = PayFixture.row(page, type);
		// Choosing the row opens its input area, as
		// cardInputIsGroupedCountedAndAnEmptyNumberIsRefused shows; the fields are filled only
		// after that.
		PayFixture.choose(page, type);
		((EditText) row.findViewById(R.id.widgetview_paymodel_item_num_inpu)).setText(number);
		((EditText) row.findViewById(R.id.widgetview_paymodel_item_pwd_input)).setText(pin);
		row.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
	}

	@Test
	public void pageShowsTheProductAndItsPayTypes() {
		EntityActivity page = PayFixture.payPage(1);
		assertEquals(PayFixture.ACCOUNT, ((TextView) page.findViewById(R.id.ui_view_paytype_select_goods_username)).getText().toString());
		assertEquals("Price: ￥30", ((TextView) page.findViewById(R.id.ui_view_paytype_select_goods_title)).getText().toString());
		// Product 1 offers seven pay rows, while product 11 offers three.
		assertEquals(7, ((PayTypeSelectView) page.entityView).payTypeList.getChildCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ui_view_pay_money_super_tip).getVisibility());

		// With payMark 8, the row of pay type 8 shows the new flag and row 2 does not.
		state.payMark = 8;
		EntityActivity vip = PayFixture.payPage(11);
		assertEquals(3, ((PayTypeSelectView) vip.entityView).payTypeList.getChildCount());
		assertEquals(View.GONE, vip.findViewById(R.id.ui_view_pay_money_super_tip).getVisibility());
		assertEquals(View.VISIBLE, PayFixture.row(vip, 8).findViewById(R.id.widgetview_paymodel_item_group_new_flag).getVisibility());
		assertEquals(View.GONE, PayFixture.row(vip, 2).findViewById(R.id.widgetview_paymodel_item_group_new_flag).getVisibility());

		vip.findViewById(R.id.view_title_back_button).performClick();
		assertTrue(vip.isFinishing());
	}

	@Test
	public void unknownProductIsRefused() throws Exception {
		// An id of 0 is refused with an error toast instead of opening the product.
		PayFixture.openPage("{\"id\":0}");
		assertEquals(text(R.string.pay_goods_red_error), toast());
	}

	@Test
	public void cardInputIsGroupedCountedAndAnEmptyNumberIsRefused() {
		EntityActivity page = PayFixture.payPage(1);
		View row = PayFixture.row(page, 7);
		PayFixture.choose(page, 7);
		assertEquals(View.VISIBLE, row.findViewById(R.id.widgetview_paymodel_item_child_laout).getVisibility());
		EditText number = (EditText) row.findViewById(R.id.widgetview_paymodel_item_num_inpu);
		number.setText("10000000");
		// Digits are grouped by four: typing 10000000 shows 1000-0000, and the tip counts 8 of the
		// 12 digits.
		assertEquals("1000-0000", number.getText().toString());
		assertEquals("Call card number(8/12)", ((TextView) row.findViewById(R.id.widgetview_paymodel_item_num_tip)).getText().toString());

		number.setText("");
		row.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
		// An empty number only sets an animation on the field; no dialog opens and the server
		// records no order.
		assertNotNull(number.getAnimation());
		assertFalse(page.getActionDialog().isShowing());
		assertTrue(state.orders.isEmpty());
		// choosing another card type closes this one
		PayFixture.choose(page, 4);
		assertEquals(View.GONE, row.findViewById(R.id.widgetview_paymodel_item_child_laout).getVisibility());
	}

	@Test
	public void alipayStandInAnswersNotPaid() throws Exception {
		// Choosing pay type 2 creates an order on the server with channel alipay; with the answer
		// left as tearDown sets it, the page reports pay_submit_error.
		PayFixture.choose(PayFixture.payPage(1), 2);
		assertEquals(text(R.string.pay_submit_error), toast());
		assertFalse(PayStatus.paid);
		assertEquals("alipay", state.orders.values().iterator().next().get("channel"));
	}

	@Test
	public void alipayPaidWhenItSaysSoForThisOrder() throws Exception {
		PayTask.answer = "9000";
		EntityActivity page = PayFixture.payPage(1);
		PayFixture.choose(page, 2);
		assertEquals(text(R.string.pay_submit_ok), toast());
		assertTrue(PayStatus.paid);

		// an answer for another order is not taken as paid
		PayStatus.paid = false;
		ShadowToast.reset();
		PayTypeSelectView view = (PayTypeSelectView) page.entityView;
		// The result names order T9, which is not the page's order, so even a 9000 status gives
		// the order-error toast and paid stays false.
		view.handler.sendMessage(Message.obtain(view.handler, 1, "resultStatus={9000};memo={};result={out_trade_no=\"T9\"&success=\"true\"}"));
		assertEquals(text(R.string.pay_submit_error_order_error), toast());
		assertFalse(PayStatus.paid);
	}

	@Test
	public void unionPayAsksToInstallThenTheStandInCancels() throws Exception {
		EntityActivity page = PayFixture.payPage(1);
		PayFixture.choose(page, 3);
		// On the first choice of type 3 the plugin is not installed, so an install prompt appears;
		// confirming it sets UPPayAssistEx.installed.
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		ActionDialog install = (ActionDialog) ShadowDialog.getLatestDialog();
		install.confirmButton.performClick();
		assertTrue(UPPayAssistEx.installed);

		AppHost.waitFor(() -> !(Boolean) ((PayTypeSelectView) page.entityView).queryBusy);
		PayFixture.choose(page, 3);
		ShadowActivity shadow = shadowOf(page);
		// Once installed, the plugin screen is started for a result; the test runs that screen and
		// feeds its result code and intent back to the page.
		AppHost.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent plugin = shadow.getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), plugin.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
		shadow.receiveResult(plugin, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals(text(R.string.pay_submit_cancel), toast());
		assertFalse(PayStatus.paid);

		shadow.receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		// No wait is used here, so the page's handling of this result must show its toast
		// synchronously.
		assertEquals(text(R.string.pay_submit_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(PayStatus.paid);
	}

	@Test
	public void phoneCardRaisesTheBalanceOnceAndServerSaysWhyNot() throws Exception {
		// A type 4 card worth 3000; recharging ends with a balance of 5000 cents, shown as 50.00.
		state.cards.put("13800138000123456", new ServerState.Card(4, "111122223333444455", 3000));
		EntityActivity page = PayFixture.payPage(1);
		payByCard(page, 4, "13800138000123456", "111122223333444455");
		assertEquals("Recharged. Your balance: 50.00", toast());
		assertEquals(5000, account.balanceCents);

		ShadowToast.reset();
		// The same card a second time is refused, and an unknown type 5 number is too; the balance
		// stays at 5000.
		payByCard(page, 4, "13800138000123456", "111122223333444455");
		assertEquals("This card has been used already.", toast());
		ShadowToast.reset();
		payByCard(page, 5, "138001380001234", "1111222233334444555");
		assertEquals("Unknown card number.", toast());
		assertEquals(5000, account.balanceCents);
	}

	@Test
	public void ownCardRaisesTheBalanceTheAppShows() throws Exception {
		state.cards.put("200000000002", new ServerState.Card(7, "87654321", 3000));
		state.cards.put("200000000003", new ServerState.Card(7, "87654321", 2000));
		EntityActivity page = PayFixture.payPage(1);
		payByCard(page, 7, "200000000002", "11111111");
		// Checks run in order: a wrong PIN is refused first, then a card worth 2000 against the
		// ￥30 price (3000) is refused, and only the third card recharges.
		assertEquals("Wrong card PIN.", toast());
		ShadowToast.reset();
		payByCard(page, 7, "200000000003", "87654321");
		assertEquals("The card is worth less than the price.", toast());
		ShadowToast.reset();
		payByCard(page, 7, "200000000002", "87654321");
		assertEquals("Recharged. Your balance: 50.00", toast());
		// The balance text the app shows elsewhere updates to the new amount.
		AppHost.waitFor(() -> "50.00".equals(ServiceController.getMoneyText()));
	}

	@Test
	public void weixinStandInTakesTheRequestButDoesNotPay() throws Exception {
		EntityActivity page = PayFixture.payPage(1);
		PayFixture.choose(page, 8);
		assertEquals(text(R.string.pay_open_weixin_wait), toast());
		assertFalse(PayStatus.paid);
		assertEquals("weixin", state.orders.values().iterator().next().get("channel"));

		// With Weixin reported as not installed, the next choice of type 8 gives the open-error
		// toast; the test waits for prepayBusy to clear first.
		IWXAPI.installed = false;
		ShadowToast.reset();
		AppHost.waitFor(() -> !(Boolean) ((PayTypeSelectView) page.entityView).prepayBusy);
		PayFixture.choose(page, 8);
		assertEquals(text(R.string.pay_open_weixin_error), toast());
	}
}
