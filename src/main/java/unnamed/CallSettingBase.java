/*
 * Holds the hosting UiProperty and one content view. setLayout inflates a layout resource with the
 * host as context, and getContentView returns null until setLayout has run.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiProperty;

/**
 * A page that UiProperty shows in its content area.
 */
public class CallSettingBase
{
	private final UiProperty host;

	private View contentView = null;

	public CallSettingBase(UiProperty activity)
	{
		host = activity;
	}

	public final void setLayout(int layoutRes)
	{
		contentView = LayoutInflater.from(host).inflate(layoutRes, null);
	}

	public final View getContentView()
	{
		return contentView;
	}
}
