/*
 * Part of the server stand-in (not part of the app): the settings area's requests - the update
 * check and its package, the version info, the account's info, password, bound phone, feedback
 * and the call rates.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingsApi {

	static void register(StubServer server) {
		// An app older than the newest version is offered it.
		server.route("checkupdate", (params, state) -> {
			boolean older = !state.latestVersion.equals(params.get("version"));
			int updateState = !older ? 0 : state.forcedUpdate ? 2 : 1;
			return Json.ok("state", updateState, "desc", older ? state.updateDesc : "", "url", older ? state.updateUrl : "");
		});
		server.route("download", (params, state) -> state.updatePackage);
		server.route("updateinfo", (params, state) -> Json.ok("version", state.latestVersion, "desc", state.updateDesc));
		server.route("accountinfo", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(1, "Log in first.");
			}
			return Json.ok("account", account.account, "phone", account.boundPhone, "balance", account.balanceText(),
					"shownumber", account.showNumber);
		});
		server.route("changepwd", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(1, "Log in first.");
			}
			if (!account.password.equals(params.get("oldpwd"))) {
				return Json.error(2, "The current password is wrong.");
			}
			String password = params.getOrDefault("newpwd", "");
			if (password.length() < 6) {
				return Json.error(3, "The new password is too short.");
			}
			account.password = password;
			return Json.ok();
		});
		server.route("bindphone", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(1, "Log in first.");
			}
			String phone = params.getOrDefault("phone", "");
			if (!phone.matches("1\\d{10}")) {
				return Json.error(2, "Not a mobile number.");
			}
			account.boundPhone = phone;
			return Json.ok("phone", phone);
		});
		server.route("feedback", (params, state) -> {
			String content = params.getOrDefault("content", "").trim();
			if (content.isEmpty()) {
				return Json.error(2, "Empty feedback.");
			}
			state.feedback.add(new String[] {params.getOrDefault("account", ""), content});
			return Json.ok();
		});
		server.route("ratelist", (params, state) -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String[] rate : state.rates) {
				list.add(Json.map("zone", rate[0], "country", rate[1], "encountry", rate[2], "price", rate[3]));
			}
			return Json.ok("ratelist", list);
		});
	}
}
