/*
 * Part of the server stand-in (not part of the app): the requests of the main frame - error
 * reports, the main frame's notices, text pages and public service numbers.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class FrameApi {

	static void register(StubServer server) {
		ServerState state = server.state;
		state.pages.put("1", new String[] {"Help", "Questions? Call our service line <a href=\"tel:4000000000\">4000000000</a>."});
		state.pages.put("2", new String[] {"Earn credit", "Try the offers of our partners to earn free call credit."});
		state.pages.put("3", new String[] {"Bulletin", "Calls to all networks now cost less."});
		state.pages.put("6", new String[] {"Tariffs", "Domestic calls: 0.10 per minute. Call-back: 0.12 per minute."});
		state.pages.put("7", new String[] {"SMS notice", "Get a text message for every missed call."});
		state.pages.put("8", new String[] {"Invite friends", "Each friend who joins brings you 5 minutes of free calls."});
		state.pages.put("vip", new String[] {"VIP service", "VIP members call without ads and get 10% more credit on every recharge."});
		state.publicNumbers.put(-10001L, new ArrayList<String[]>(Arrays.asList(
				new String[] {"Customer service", "4000000000"}, new String[] {"Complaints", "4000000001"})));

		// Reports of errors and debug information: kept as they came.
		server.route("debuginfo", (params, st) -> {
			st.debugReports.add(Json.map("imei", params.get("imei"), "ua", params.get("ua"), "buginfo", params.get("buginfo")));
			return Json.ok();
		});
		// The notices the operator set for the main frame.
		server.route("notice", (params, st) -> Json.ok("promo", st.promo, "systemtip", st.systemTip, "moneyout", st.moneyOut));
		server.route("readdata", (params, st) -> {
			String[] page = st.pages.get(params.getOrDefault("type", ""));
			return page == null ? Json.error(1, "no such page") : Json.ok("title", page[0], "content", page[1]);
		});
		server.route("publicnum", (params, st) -> {
			long group = Long.parseLong(params.getOrDefault("id", "0"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map.Entry<Long, List<String[]>> entry : st.publicNumbers.entrySet()) {
				if (group == 0 || entry.getKey() == group) {
					for (String[] number : entry.getValue()) {
						list.add(Json.map("name", number[0], "number", number[1]));
					}
				}
			}
			return Json.ok("list", list);
		});
	}
}
