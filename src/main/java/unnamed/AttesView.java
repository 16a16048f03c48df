package unnamed;

import android.content.Context;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * The page (PageType.VAttes) that the call screen opens when the server wants the account's
 * number verified before calls: it tells the user so.
 */
public final class AttesView extends BaseContactView
{
	public AttesView(Context context, EntityActivity activity)
	{
		super(context, activity);
		setLayout(R.layout.ui_view_attes);
	}
}
