/*
 * Part of the server stand-in (not part of the app): the requests of the contacts area.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContactsApi {

	static void register(StubServer server) {
		// The contacts tab's header links; 304 while the app's kept copy ("dataversion") is current.
		server.route("tracert", (params, state) -> {
			if (state.traceVersion.equals(params.get("dataversion"))) {
				return Json.error(304, "not modified");
			}
			return Json.ok("message", state.traceVersion, "list", state.traces);
		});
		// Keeps the contacts the app sends ("contacts": [{name, phone: [{t, n, p}]}]) for the account.
		server.route("contactsync", (params, state) -> {
			ServerState.Account account = state.session(params);
			if (account == null) {
				return Json.error(401, "Please log in first.");
			}
			JSONArray sent = new JSONArray(params.getOrDefault("contacts", "[]"));
			List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < sent.length(); i++) {
				JSONObject contact = sent.getJSONObject(i);
				List<String> numbers = new ArrayList<String>();
				JSONArray phones = contact.optJSONArray("phone");
				for (int j = 0; phones != null && j < phones.length(); j++) {
					numbers.add(phones.getJSONObject(j).optString("n"));
				}
				kept.add(Json.map("name", contact.optString("name"), "numbers", numbers));
			}
			state.syncedContacts.put(account.account, kept);
			return Json.ok("count", kept.size());
		});
	}
}
