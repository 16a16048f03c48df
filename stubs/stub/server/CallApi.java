/*
 * Part of the server stand-in (not part of the app): the call area's requests (login, VoIP
 * service, call-back and its hang-up). The VoIP server stand-in (VoipStandIn) runs beside it.
 */
package stub.server;

import java.util.UUID;

final class CallApi {

	static void register(StubServer server) {
		// Login: the account's password must match; a new session token each time.
		server.route("login", (params, state) -> {
			ServerState.Account account = state.accounts.get(params.getOrDefault("phone", ""));
			if (account == null) {
				return Json.error(104, "This number is not registered.");
			}
			if (!account.password.equals(params.get("pwd"))) {
				return Json.error(103, "Wrong password.");
			}
			account.token = UUID.randomUUID().toString().replace("-", "");
			return Json.ok("token", account.token);
		});
		server.route("openserver", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(106, "Please log in first.");
			}
			state.voipOpen.add(account.account);
			return Json.ok();
		});
		// Call-back: the server rings the caller's phone and then connects the called number.
		server.route("callback", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(106, "Please log in first.");
			}
			String called = params.getOrDefault("called", "");
			if (called.isEmpty()) {
				return Json.error(1, "No number to call.");
			}
			if (!account.canCall()) {
				return Json.error(107, "Your balance is used up. Please recharge.");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			state.callbacks.put(token, account.account + " " + called);
			state.calls.add("CALLBACK " + account.account + " " + called);
			return Json.ok("message", "We are calling you now: answer to be connected to " + called + ".",
					"token", token);
		});
		// Hang-up of a waiting call-back, by the token that its call-back request answered.
		server.route("hangup", (params, state) -> {
			String token = params.getOrDefault("calltoken", "");
			if (state.callbacks.remove(token) == null) {
				return Json.error(108, "No such call-back.");
			}
			state.calls.add("HANGUP " + token);
			return Json.ok();
		});
	}
}
