package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The common title bar of a screen's layout (view_title_back_button): a screen with a back title
 * shows the back button, which closes it. Other screens keep the button as their layout has it.
 */
public final class TitleBarHelper
{
	public static void apply(final Activity activity, boolean backVisible, boolean backCloses)
	{
		View back = activity.findViewById(com.lovecall.packet.R.id.view_title_back_button);
		if(back == null)
		{
			return;
		}
		if(backVisible)
		{
			back.setVisibility(View.VISIBLE);
		}
		if(backCloses)
		{
			back.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					activity.finish();
				}
			});
		}
	}
}
