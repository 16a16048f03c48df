package unnamed;

import android.view.View;

import com.evsafen.voip.widget.DKB_Tip;

/** A long press on the tip bar's delete image: TIP_RIGHT_LONG to DKB_Tip.listener. */
public final class DialTipLongClickListener implements View.OnLongClickListener
{
    final DKB_Tip tip;

    public DialTipLongClickListener(DKB_Tip tip)
    {
        this.tip = tip;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        if (tip.listener == null)
            return false;
        tip.listener.onAction(DialTipClickListener.TIP_RIGHT_LONG, null);
        return true;
    }
}
