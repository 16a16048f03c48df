/*
 * A page whose title is set in initViews, fetching the balance through HttpConfig.queryBalance in
 * request.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The balance of the logged-in account, as the server tells it now.
 */
public final class AccountView extends FramePageView
{
	public AccountView(EntityActivity activity)
	{
		super(activity);
	}

	@Override
	public final void initViews()
	{
		super.initViews();
		this.titleView.setText(R.string.frame_account_title);
	}

	@Override
	final HttpResult request()
	{
		return HttpConfig.queryBalance();
	}

	@Override
	final void show(HttpResult result)
	{
		// The answer's "balance" field is shown; "0" is what is passed to PrefsUtil.getString as
		// the fallback.
		this.textView.setText(getActivity().getString(R.string.frame_account_balance, PrefsUtil.getString(result.getJson(), "balance", "0")));
	}
}
