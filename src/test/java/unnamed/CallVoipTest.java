/*
 * Robolectric tests of VoIP login through VoipSession, of choosing a VoIP server by probing, of
 * loading a server list from JSON config, and of the voice processor's expander. Setup logs the
 * fixture account into the stub server and registers a callback that appends each result code and
 * then its data to results. So after one login, results.get(0) is the code and results.get(1) its
 * message. Teardown releases the session and stops the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ServerState;
import stub.server.StubServer;

/** VoIP login (issue 5 J15), the choice of VoIP server (J16) and voice processing (J17). */
@RunWith(RobolectricTestRunner.class)
public class CallVoipTest {
	ServerState state;

	final List<Object> results = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		state = CallFixture.loggedIn();
		VoipSession.init((code, data) -> {
			results.add(code);
			results.add(data);
		});
	}

	@After
	public void tearDown() {
		VoipSession.release();
		StubServer.stop();
	}

	/**
	 * Clears earlier results, logs in, then runs the main looper so the posted callback has fired
	 * before the test reads results.
	 */
	void login(String account, String password) {
		results.clear();
		VoipSession.getInstance().login(account, password, true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginStoresTheSessionAndOpensTheServiceHourly() {
		state.addAccount("13800000051", "pw51", 100);
		login("13800000051", "pw51");
		// Code 1 is success: account and token land in the app_info prefs, the server records the
		// VoIP service as opened, and a one-entry server list is set.
		assertEquals(1, results.get(0));
		assertEquals("13800000051", PrefsHelper.getString("app_info", "account", ""));
		assertEquals(state.accounts.get("13800000051").token, PrefsHelper.getString("app_info", "token", ""));
		assertTrue(state.voipOpen.contains("13800000051"));
		assertNotNull(VoipServers.instance);
		assertEquals(1, VoipServers.servers.size());
		// A second login soon after succeeds without opening the service on the server again.
		state.voipOpen.clear();
		login("13800000051", "pw51");
		assertEquals(1, results.get(0));
		assertFalse(state.voipOpen.contains("13800000051"));
	}

	@Test
	public void failedLoginsTellTheServersReason() {
		// An unknown account gives code 4 and a wrong password code 2, each with the server's
		// message, and the session is left not busy.
		login("13800000099", "x");
		assertEquals(4, results.get(0));
		assertEquals("This number is not registered.", results.get(1));
		login(CallFixture.ACCOUNT, "wrong");
		assertEquals(2, results.get(0));
		assertEquals("Wrong password.", results.get(1));
		assertFalse(VoipSession.busy);
	}

	@Test
	public void probeChoosesTheServerThatAnswersPings() {
		// The server on port 2011 never answers, so its delay reaches at least 10000 and the probe
		// picks the default entry on port 2013.
		ProbedServer silent = new ProbedServer();
		silent.host = "127.0.0.1";
		silent.port = 2011;
		VoipServers.servers.add(silent);
		VoipServers.servers.addAll(VoipServers.defaultServers());
		VoipServers.instance = new VoipServers();
		// One poll runs the probe and writes the chosen host and port into ServerConfig.
		CallInfo.poll();
		assertEquals("127.0.0.1", ServerConfig.host);
		assertEquals(2013, ServerConfig.port);
		assertTrue(silent.delay >= 10000);
		VoipServers.shutdown();
		assertNull(VoipServers.instance);
	}

	@Test
	public void configuredHostsDecodeToNothingSoTheSettingStays() throws Exception {
		VoipServers.useDefaultServers();
		JSONObject config = new JSONObject("{\"server\":[{\"type\":\"voip\",\"ip\":\"aGlkZGVu\",\"port\":\"3000\"}]}");
		assertTrue(VoipServers.loadServers(config));
		assertEquals(1, VoipServers.servers.size());
		assertEquals("127.0.0.1", ((ProbedServer) VoipServers.servers.get(0)).host);
		assertEquals(2013, ((ProbedServer) VoipServers.servers.get(0)).port);
		assertEquals("", VoipServers.decryptHost("aGlkZGVu"));
	}

	@Test
	public void voiceProcessingStartsAndStopsItsExpander() {
		// startExpand creates an expander with at least four blocks; stopExpand drops it, and
		// release clears both the instance and the gain.
		VoiceProcessor voice = VoiceProcessor.createInstance();
		voice.startExpand();
		assertFalse(voice.expander.h);
		assertTrue(voice.expander.blocks >= 4);
		voice.stopExpand();
		assertNull(voice.expander);
		VoiceProcessor.release();
		assertNull(VoiceProcessor.instance);
		assertNull(voice.gain);
	}
}
