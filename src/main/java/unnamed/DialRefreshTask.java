package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * Runs after each onResume of the dial tab: restarts the free-time countdown, asks for the
 * balance at most once a minute and reloads a call log older than ten minutes.
 */
public final class DialRefreshTask implements Runnable
{
    final MainDial dial;

    public DialRefreshTask(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void run()
    {
        dial.timerHandler.removeMessages(5);
        dial.timerHandler.sendEmptyMessage(5);
        long now = System.currentTimeMillis();
        if (now - MainDial.getLastCheckTime(dial) > 60000L)
        {
            MainDial.setLastCheckTime(dial, now);
            dial.updateMoney(true, null);
        }
        long loaded = MainDial.getLastLoadTime(dial);
        if (loaded > 0L && now - loaded > 600000L)
            dial.loadRecords(true);
    }
}
