package unnamed;

import android.content.Intent;
import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainDial;

/**
 * The dial tab's buttons: the balance asks for it again, the free-time label opens the account
 * page, the title icon picks the dial country (request 10), the close button drops the empty tip.
 */
public final class DialClickListener implements View.OnClickListener
{
    final MainDial dial;

    public DialClickListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.main_dial_money_show:
                dial.updateMoney(true, null);
                break;
            case R.id.main_dial_freeTime_layout:
                MainDial.openProperty(dial);
                break;
            case R.id.view_title_button_ico:
                Intent intent = new Intent();
                intent.putExtra("default", true);
                intent.putExtra("input", false);
                Navigator.navigateForResult(PageType.ACounrySelect, intent, dial, 10);
                break;
            case R.id.dial_empty_tip_close:
                dial.hideCloseTip();
                dial.updateListVisibility();
                break;
        }
    }
}
