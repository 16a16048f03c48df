/*
 * Shows a loading status and fetches the rate list on a new thread. Then, on the UI thread, it
 * shows the server's message on failure and fills the list with the parsed rates.
 */
package unnamed;

import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

import java.util.ArrayList;

/**
 * The call-rate table (VQueryTariffTable), as the server lists it.
 */
public final class TariffTableView extends BaseContactView implements Runnable
{
	TextView statusView;

	ListView listView;

	public TariffTableView(EntityActivity activity)
	{
		super(activity, activity);
		setLayout(R.layout.ui_view_tariff_table);
	}

	@Override
	public final void initViews()
	{
		statusView = (TextView) findView(R.id.tariff_status);
		listView = (ListView) findView(R.id.tariff_list);
	}

	@Override
	public final void loadData()
	{
		statusView.setText(R.string.setting_loading);
		new Thread(this).start();
	}

	public final void run()
	{
		final HttpResult result = HttpConfig.requestRateList();
		// A failed request leaves rates null, and the UI step then shows an empty list instead.
		final ArrayList rates = result.isSuccess() ? ResponseParser.parseRateList(result.getJson()) : null;
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				statusView.setText(result.isSuccess() ? "" : result.getMessage());
				listView.setAdapter(new TariffAdapter(getActivity(), rates == null ? new ArrayList() : rates));
			}
		});
	}
}
