/*
 * Thread whose run() makes a single CallInfo.poll() call on the new thread instead of the
 * caller's.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class CallPollingThread
    extends Thread
{
    final UiCallMain callMain;

    public CallPollingThread(UiCallMain main)
    {
        callMain = main;
    }

    @Override
    public final void run() {
        CallInfo.poll();
    }
}
