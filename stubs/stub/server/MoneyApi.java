/*
 * Part of the server stand-in (not part of the app): the money tab's requests - the goods list,
 * orders for Alipay, UnionPay and WeChat pay, and payment by recharge card.
 */
package stub.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

final class MoneyApi {

	static void register(StubServer server) {
		ServerState state = server.state;
		state.goods.add(goods(1, "recharge", "30 yuan@|@ +10 free", "#333333@|@#E53935", "30", 4000, "Hot"));
		state.goods.add(goods(2, "recharge", "50 yuan@|@ +15 free", "#333333@|@#E53935", "50", 6500, ""));
		state.goods.add(goods(3, "recharge", "100 yuan@|@ +40 free", "#333333@|@#E53935", "100", 14000, ""));
		state.goods.add(goods(4, "recharge", "200 yuan@|@ +100 free", "#333333@|@#E53935", "200", 30000, ""));
		state.goods.add(goods(5, "recharge", "500 yuan@|@ +300 free", "#333333@|@#E53935", "500", 80000, "Best"));
		Map<String, Object> vip = goods(11, "privilege", "VIP month", "", "10", 1000, "VIP");
		vip.put("original", "15");
		vip.put("people", "1200 bought");
		vip.put("paytype", "2,7,8");
		state.goods.add(vip);
		// images on this server: an icon for every good, a banner for the third row's good
		for (Map<String, Object> good : state.goods) {
			good.put("ico", server.url() + "/img/ico" + good.get("id") + ".png");
		}
		state.goods.get(2).put("image", server.url() + "/img/goods3.png");
		state.cards.put("100000000001", new ServerState.Card(7, "12345678", 3000));

		// The goods; "message" is their version: asked with the version the app has, answers 304.
		server.route("goods", (params, st) -> {
			Map<String, Object> ad = st.goodsAd != null ? st.goodsAd : Json.map("status", 0);
			String version = "v" + Integer.toHexString(Json.write(Arrays.asList(ad, st.payMark, st.goods)).hashCode());
			if (version.equals(params.get("dataversion"))) {
				return Json.error(304, "not modified");
			}
			return Json.ok("message", version, "comminfo", ad, "paymark", st.payMark, "productlist", st.goods);
		});
		// Alipay: the signed order (out_trade_no is the key Alipay's answer is checked with), encoded.
		server.route("alipaysign", (params, st) -> {
			Map<String, Object> product = product(params, st, 2);
			if (product == null) {
				return refusal(params, st);
			}
			String no = order(params, st, "alipay");
			String order = "out_trade_no=\"" + no + "\"&subject=\"" + product.get("title").toString().replace("@|@", "")
					+ "\"&total_fee=\"" + product.get("money") + "\"";
			return Json.ok("sign", encode(order), "key", encode(no));
		});
		// UnionPay: the trade number the plugin pays.
		server.route("unionpayorder", (params, st) -> {
			if (product(params, st, 3) == null) {
				return refusal(params, st);
			}
			return Json.ok("sign", order(params, st, "unionpay"));
		});
		// WeChat pay: the prepay order, as JSON text in "result".
		server.route("wxprepay", (params, st) -> {
			if (product(params, st, 8) == null) {
				return refusal(params, st);
			}
			String no = order(params, st, "weixin");
			return Json.ok("result", Json.write(Json.map("mch_id", "1900000109", "nonce_str", Integer.toHexString(no.hashCode()),
					"prepay_id", "wx" + no, "sign", encode(no), "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
		});
		// Payment by recharge card (types 4-7): a good card is used up and credits the account.
		server.route("pay", (params, st) -> {
			int type = Integer.parseInt(params.getOrDefault("paytype", "0"));
			Map<String, Object> product = type >= 4 && type <= 7 ? product(params, st, type) : null;
			if (product == null) {
				return refusal(params, st);
			}
			ServerState.Card card = st.cards.get(params.getOrDefault("cardno", ""));
			if (card == null || card.type != type) {
				return Json.error(5, "Unknown card number.");
			}
			if (!card.pin.equals(params.get("cardpwd"))) {
				return Json.error(6, "Wrong card PIN.");
			}
			if (card.used) {
				return Json.error(7, "This card has been used already.");
			}
			if (card.valueCents < new BigDecimal(product.get("money").toString()).movePointRight(2).longValue()) {
				return Json.error(8, "The card is worth less than the price.");
			}
			card.used = true;
			ServerState.Account account = st.session(params);
			account.balanceCents += ((Number) product.get("credit")).longValue();
			st.orders.get(order(params, st, "card")).put("status", "paid");
			return Json.ok("message", "Recharged. Your balance: " + account.balanceText(), "balance", account.balanceText());
		});
	}

	private static Map<String, Object> goods(long id, String mode, String title, String color, String money, long credit, String tags) {
		return Json.map("id", id, "mode", mode, "title", title, "color", color, "money", money, "credit", credit,
				"paytype", "2,3,4,5,6,7,8", "intro", "Call credit for all networks", "tags", tags, "ico", "", "image", "");
	}

	/** The product a logged-in account asks to pay with type, or null. */
	private static Map<String, Object> product(Map<String, String> params, ServerState st, int type) {
		if (st.session(params) == null) {
			return null;
		}
		for (Map<String, Object> product : st.goods) {
			if (String.valueOf(product.get("id")).equals(params.get("id"))
					&& Arrays.asList(product.get("paytype").toString().split(",")).contains(String.valueOf(type))) {
				return product;
			}
		}
		return null;
	}

	/** Why product() found nothing. */
	private static String refusal(Map<String, String> params, ServerState st) {
		if (st.session(params) == null) {
			return Json.error(2, "Please log in first.");
		}
		return Json.error(3, "This product can not be paid this way.");
	}

	/** A new order of the session's account; its trade number. */
	private static String order(Map<String, String> params, ServerState st, String channel) {
		String no = String.format("T%08d", st.orders.size() + 1);
		st.orders.put(no, Json.map("account", params.get("account"), "id", params.get("id"), "channel", channel, "status", "created"));
		return no;
	}

	/** As the app's TextCodec reads it. */
	private static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
