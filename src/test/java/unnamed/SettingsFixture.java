package unnamed;

import android.app.Dialog;
import android.widget.TextView;

import com.lovecall.packet.R;

import org.robolectric.shadows.ShadowDialog;

import stub.server.ServerState;

/** What the settings tests share: a logged-in account, dialogs. */
final class SettingsFixture {
	/** An account on the server, logged in on the phone. */
	static ServerState.Account loggedIn(String number, String password) throws Exception {
		return AppHost.loggedIn(number, password, 1250);
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Whether a dialog with this text (loading box or message) was shown. */
	static boolean shown(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			for (int id : new int[] {R.id.loading_dialog_text, R.id.action_dialog_message}) {
				TextView view = (TextView) dialog.findViewById(id);
				if (view != null && text.equals(view.getText().toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/** The text of a view of the latest dialog (null when there is none). */
	static String dialogText(int id) {
		Dialog dialog = latestDialog();
		TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}
}
