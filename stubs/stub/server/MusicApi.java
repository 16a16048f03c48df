/*
 * Part of the server stand-in (not part of the app): the song page's requests - the song library
 * with its ad and sending limits, and sending a song (a library track or an own recording) to
 * chosen numbers.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class MusicApi {

	static void register(StubServer server) {
		server.state.music.add(Json.map("id", 1L, "path", "music/1.amr", "title", "Happy birthday"));
		server.state.music.add(Json.map("id", 2L, "path", "music/2.amr", "title", "Good morning"));
		server.state.songTip = "Each number costs 0.10 of your balance.";
		// The library; a logged-in app also learns the phone bound to its account.
		server.route("musiclist", (params, st) -> {
			Map<String, Object> answer = Json.map("comminfo", st.musicAd != null ? st.musicAd : Json.map("status", 0),
					"extend", Json.map("counts", st.songRecipients, "message", st.songTip), "musiclist", st.music);
			ServerState.Account account = st.session(params);
			if (account != null) {
				answer.put("phone", account.boundPhone);
			}
			answer.put("code", 0);
			answer.put("message", "ok");
			return Json.write(answer);
		});
		// Sending: a logged-in account with a bound phone, 1 to songRecipients numbers, a known track
		// (source 2, by "mid") or a recording's sound (source 1, "song" in Base64).
		server.route("songsubmit", (params, st) -> {
			ServerState.Account account = st.session(params);
			if (account == null) {
				return Json.error(1, "Log in first.");
			}
			if (account.boundPhone.isEmpty()) {
				return Json.error(2, "Bind your phone number first.");
			}
			List<String> phones = new ArrayList<String>();
			for (String phone : params.getOrDefault("phones", "").split("[,;\\s]+")) {
				if (!phone.isEmpty()) {
					if (!phone.matches("\\+?\\d{5,15}")) {
						return Json.error(3, "Not a phone number: " + phone);
					}
					phones.add(phone);
				}
			}
			if (phones.isEmpty() || phones.size() > st.songRecipients) {
				return Json.error(4, "A song goes to 1 to " + st.songRecipients + " numbers.");
			}
			String title = "My recording";
			int bytes = 0;
			if ("2".equals(params.get("source"))) {
				title = null;
				for (Map<String, Object> track : st.music) {
					if (track.get("id").toString().equals(params.get("mid"))) {
						title = track.get("title").toString();
					}
				}
				if (title == null) {
					return Json.error(5, "No such song.");
				}
			} else {
				bytes = Base64.getDecoder().decode(params.getOrDefault("song", "")).length;
				if (bytes == 0) {
					return Json.error(6, "The recording is empty.");
				}
			}
			st.songsSent.add(Json.map("account", account.account, "mid", params.get("mid"), "title", title, "bytes", bytes, "phones", phones));
			return Json.ok("message", "\"" + title + "\" was sent to " + phones.size() + " number(s).");
		});
	}
}
