/*
 * Builds the change-password page inside UiProperty and turns the activity's shared OK button into
 * a visible Save button. A click checks the trimmed new password on the UI thread, then starts a
 * thread that runs this object. run sends the change and posts the outcome back to the UI thread.
 * newPassword is set in onClick before the thread starts, so run sends the same value the length
 * check passed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evsafen.voip.appUi.activity.UiProperty;
import com.lovecall.packet.R;

/**
 * UiProperty's change-password page: the current and the new password, saved at the server.
 */
public final class PasswordView extends CallSettingBase implements View.OnClickListener, Runnable
{
	final UiProperty owner;

	final EditText oldInput;

	final EditText newInput;

	String newPassword;

	public PasswordView(UiProperty activity)
	{
		super(activity);
		owner = activity;
		setLayout(R.layout.ui_view_setting_password);
		oldInput = (EditText) getContentView().findViewById(R.id.setting_password_old);
		newInput = (EditText) getContentView().findViewById(R.id.setting_password_new);
		// The button is looked up in the activity, not in this page's layout, because it belongs
		// to the activity's own bar.
		Button save = (Button) owner.findViewById(R.id.setting_child_ok);
		save.setVisibility(View.VISIBLE);
		save.setText(R.string.title_save);
		save.setOnClickListener(this);
	}

	public final void onClick(View view)
	{
		newPassword = newInput.getText().toString().trim();
		// A password shorter than six characters after trimming only shows the short-password
		// dialog, and nothing is sent.
		if(newPassword.length() < 6)
		{
			owner.getDialog(Boolean.FALSE).setText(R.string.setting_password_short).showWithType(2);
			return;
		}
		new Thread(this).start();
	}

	public final void run()
	{
		final HttpResult result = HttpConfig.changePassword(oldInput.getText().toString().trim(), newPassword);
		owner.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(result.isSuccess())
				{
					// The stored login password is replaced only after the server accepts, so a
					// failed change leaves the saved one as it was.
					PrefsHelper.putString("app_info", "login_password", newPassword);
					ActivityUtils.showToast(owner, owner.getString(R.string.setting_password_saved));
					owner.finish();
				}
				else
				{
					owner.getDialog(Boolean.FALSE).setMessage(result.getMessage()).showWithType(2);
				}
			}
		});
	}
}
