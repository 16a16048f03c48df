package unnamed;

import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The offer walls where users earn call credit (VAdWallFree, VAdWallMoney). Their offers come
 * from ad networks outside the app: this stand-in page has none to show.
 */
public final class AdWallView extends BaseContactView
{
	public AdWallView(EntityActivity activity)
	{
		super(activity, activity);
		setLayout(R.layout.ui_view_frame_page);
	}

	@Override
	public final void initViews()
	{
		((TextView) findView(R.id.frame_page_title)).setText(R.string.frame_adwall_title);
		((TextView) findView(R.id.frame_page_text)).setText(R.string.frame_adwall_empty);
	}
}
