package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.lovecall.packet.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the dial tests share: the host's call log, the app's records, the dial tab, its keys and dialogs, calls. */
final class DialFixture {
	static final long DAY = 86400000L;

	/** A call in the host's call log, ago ms before now. */
	static Uri call(String number, int type, long ago) {
		ContentValues row = new ContentValues();
		row.put("number", number);
		row.put("type", type);
		row.put("date", System.currentTimeMillis() - ago);
		row.put("duration", 30);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
	}

	/** A call of the app's own (its call record table). */
	static DialRecord record(String number, String name) {
		DialRecord record = new DialRecord();
		record.number = number;
		record.name = name;
		record.mediaType = 1;
		CallRecordDao.insert(record);
		return record;
	}

	/** The main frame as the app starts it, showing its dial tab once the call log is loaded. */
	static MainDial open() throws Exception {
		MainTabUI ui = Robolectric.buildActivity(MainTabUI.class).setup().get();
		MainDial dial = (MainDial) ui.getLocalActivityManager().getActivity(MainDial.class.getName());
		assertNotNull(dial);
		AppHost.waitFor(() -> MainDial.getCallLogAdapter(dial) != null && !dial.loading);
		return dial;
	}

	/** Presses keypad keys: digits, 'c' the call key, '#'; upper case 'L' before a key = long. */
	static void keys(MainDial dial, String keys) {
		boolean longPress = false;
		for (char c : keys.toCharArray()) {
			if (c == 'L') {
				longPress = true;
				continue;
			}
			int id = c == 'c' ? R.id.widgetview_dial_keyboard_key_left_layout
					: c == '#' ? R.id.widgetview_dial_keyboard_key_right_layout
					: digit(c);
			View key = dial.findViewById(id);
			if (longPress) {
				key.performLongClick();
			} else {
				key.performClick();
			}
			longPress = false;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int digit(char c) {
		int[] ids = {R.id.widgetview_dial_keyboard_key_0, R.id.widgetview_dial_keyboard_key_1, R.id.widgetview_dial_keyboard_key_2,
				R.id.widgetview_dial_keyboard_key_3, R.id.widgetview_dial_keyboard_key_4, R.id.widgetview_dial_keyboard_key_5,
				R.id.widgetview_dial_keyboard_key_6, R.id.widgetview_dial_keyboard_key_7, R.id.widgetview_dial_keyboard_key_8,
				R.id.widgetview_dial_keyboard_key_9};
		return ids[c - '0'];
	}

	/** The message of the latest dialog. */
	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.action_dialog_message)).getText().toString();
	}

	/** The latest started activity that is the given page (or action), else a failure. */
	static Intent started(String pageOrAction) {
		Intent found = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (pageOrAction.equals(next.getStringExtra("ViewType")) || pageOrAction.equals(next.getAction())) {
				found = next;
			}
		}
		assertNotNull(pageOrAction + " was not started", found);
		return found;
	}

	/** Asserts the number went on to the call screen (a call-back). */
	static void called(String number) {
		assertEquals(number, started(PageType.ACallMain.name()).getStringExtra("number"));
	}
}
