package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.UiProperty;
import com.lovecall.packet.R;

import org.json.JSONObject;

/**
 * UiProperty's profile and account pages: what the server keeps of the account (its number, the
 * bound phone, the balance, the caller-ID privilege, which is kept for the call settings).
 */
public final class ProfileView extends CallSettingBase implements Runnable
{
	final UiProperty owner;

	final TextView textView;

	public ProfileView(UiProperty activity)
	{
		super(activity);
		owner = activity;
		setLayout(R.layout.ui_view_setting_info);
		textView = (TextView) getContentView().findViewById(R.id.setting_info_text);
		textView.setText(R.string.setting_loading);
		new Thread(this).start();
	}

	public final void run()
	{
		final HttpResult result = HttpConfig.requestAccountInfo();
		owner.runOnUiThread(new Runnable()
		{
			public void run()
			{
				JSONObject json = result.getJson();
				if(!result.isSuccess())
				{
					textView.setText(result.getMessage());
					return;
				}
				int showNumber = json.optInt("shownumber", -1);
				SettingStore.saveShowNumberState(showNumber);
				String phone = json.optString("phone", "");
				textView.setText(owner.getString(R.string.setting_account_info, json.optString("account", ""),
						phone.length() == 0 ? owner.getString(R.string.setting_none) : phone,
						json.optString("balance", ""),
						owner.getString(showNumber > 0 ? R.string.setting_yes : R.string.setting_no)));
			}
		});
	}
}
