package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * A page of the frame_page layout that shows the server's answer to request(): a loading text,
 * then show(result), or the server's message when the request failed.
 */
abstract class FramePageView extends BaseContactView implements Runnable
{
	TextView titleView;

	TextView textView;

	FramePageView(EntityActivity activity)
	{
		super(activity, activity);
		setLayout(R.layout.ui_view_frame_page);
	}

	@Override
	public void initViews()
	{
		this.titleView = (TextView) findView(R.id.frame_page_title);
		this.textView = (TextView) findView(R.id.frame_page_text);
	}

	@Override
	public void loadData()
	{
		this.textView.setText(R.string.frame_page_loading);
		new Thread(this).start();
	}

	@Override
	public final void run()
	{
		final HttpResult result = request();
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				if(!result.isSuccess())
				{
					textView.setText(result.getMessage());
					return;
				}
				show(result);
			}
		});
	}

	abstract HttpResult request();

	abstract void show(HttpResult result);
}
