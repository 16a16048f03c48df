package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/**
 * The dial tab's messages: 0 a first part of the call log while it still loads (obj: the
 * records), 5 a tick of the free-time countdown.
 */
public final class DialHandler extends Handler
{
    final MainDial dial;

    public DialHandler(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // The loader sends a copy of its first records, so the list is this message's alone.
                if (MainDial.getCallLogAdapter(dial) == null && dial.loading)
                    DialLoadListener.show(dial, (ArrayList) msg.obj);
                break;
            case 5:
                MainDial.updateFreeTimer(dial);
                long left = dial.freeTimeEnd - System.currentTimeMillis();
                if (dial.freeTimeEnd > 0 && left > 0)
                    MainDial.getFreeTimeText(dial).setText(DateUtils.formatDuration(left / 1000L));
                break;
        }
    }
}
