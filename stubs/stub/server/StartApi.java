/*
 * Part of the server stand-in (not part of the app): the requests of the app's start.
 */
package stub.server;

import java.util.UUID;

final class StartApi {

	static void register(StubServer server) {
		// The startup key of a device that has not registered yet: one per device, kept.
		server.route("devicekey", (params, state) -> {
			String device = params.getOrDefault("imei", "");
			String key = state.deviceKeys.computeIfAbsent(device, d -> UUID.randomUUID().toString().replace("-", ""));
			return Json.ok("key", key);
		});
		// The balance of the account the request is logged in as.
		server.route("balance", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(401, "Please log in first.");
			}
			return Json.ok("balance", account.balanceText(), "expired", account.expired);
		});
	}
}
