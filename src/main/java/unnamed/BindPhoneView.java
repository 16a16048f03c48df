/*
 * Shows the phone number the account is bound to and binds a new one. On attach it asks the server
 * for the account; on submit it sends a valid number. Either way a background thread makes the
 * request and hands the answer to the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The bind-phone page (VBindPhone): the phone the account is bound to, and a new one bound at the
 * server.
 */
public final class BindPhoneView extends BaseContactView implements View.OnClickListener
{
	TextView currentView;

	EditText input;

	public BindPhoneView(EntityActivity activity)
	{
		// The activity serves both as the context and as the hosting EntityActivity.
		super(activity, activity);
		setLayout(R.layout.ui_view_bind_phone);
	}

	@Override
	public final void initViews()
	{
		currentView = (TextView) findView(R.id.bind_phone_current);
		input = (EditText) findView(R.id.bind_phone_input);
		findView(R.id.bind_phone_submit).setOnClickListener(this);
	}

	@Override
	public final void loadData()
	{
		currentView.setText(R.string.setting_loading);
		send(null);
	}

	public final void onClick(View view)
	{
		String phone = input.getText().toString().trim();
		// Only exactly 11 characters that ResourceUtils also accepts as a phone number pass;
		// otherwise a dialog explains and nothing is sent.
		if(phone.length() != 11 || !ResourceUtils.isPhoneNumber(phone, true))
		{
			getActivity().getDialog(Boolean.FALSE).setText(R.string.setting_bind_invalid).showWithType(2);
			return;
		}
		send(phone);
	}

	/** Binds phone (or, null, only asks for the bound one) and shows the answer. */
	final void send(final String phone)
	{
		new Thread()
		{
			public void run()
			{
				final HttpResult result = phone == null ? HttpConfig.requestAccountInfo() : HttpConfig.bindPhone(phone);
				// Views may only be touched on the UI thread, so the answer is handled there.
				getActivity().runOnUiThread(new Runnable()
				{
					public void run()
					{
						if(!result.isSuccess())
						{
							getActivity().getDialog(Boolean.FALSE).setMessage(result.getMessage()).showWithType(2);
							return;
						}
						// A missing or empty "phone" shows the setting_none text in place of a
						// number.
						String bound = PrefsUtil.getString(result.getJson(), "phone", "");
						currentView.setText(getActivity().getString(R.string.setting_bind_current,
								bound.length() == 0 ? getActivity().getString(R.string.setting_none) : bound));
						// Only a bind shows the done toast, not the first lookup that loadData
						// starts.
						if(phone != null)
						{
							ActivityUtils.showToast(getActivity(), getActivity().getString(R.string.setting_bind_done));
						}
					}
				});
			}
		}.start();
	}
}
