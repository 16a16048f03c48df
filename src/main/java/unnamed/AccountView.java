package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The balance of the logged-in account, as the server tells it now.
 */
public final class AccountView extends BaseContactView implements Runnable
{
	TextView textView;

	public AccountView(EntityActivity activity)
	{
		super(activity, activity);
		setLayout(R.layout.ui_view_frame_page);
	}

	@Override
	public final void initViews()
	{
		((TextView) findView(R.id.frame_page_title)).setText(R.string.frame_account_title);
		this.textView = (TextView) findView(R.id.frame_page_text);
	}

	@Override
	public final void loadData()
	{
		this.textView.setText(R.string.frame_page_loading);
		new Thread(this).start();
	}

	@Override
	public final void run()
	{
		final HttpResult result = HttpConfig.queryBalance();
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				textView.setText(result.isSuccess()
						? getActivity().getString(R.string.frame_account_balance, PrefsUtil.getString(result.getJson(), "balance", "0"))
						: result.getMessage());
			}
		});
	}
}
