/*
 * Click handler that hides the call screen's tip layout and records through TipSettings that the
 * tip was dismissed.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class DismissTipClickListener
    implements android.view.View.OnClickListener
{
    final UiCallMain callMain;

    public DismissTipClickListener(UiCallMain main)
    {
        callMain = main;
    }

    @Override
    public final void onClick(View view)
    {
        callMain.tipLayout.setVisibility(View.GONE);
        TipSettings.setTipDismissed();
    }
}
