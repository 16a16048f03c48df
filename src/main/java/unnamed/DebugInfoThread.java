/*
 * Posts a prepared debug string through CrashReporter.sendDebugInfo away from the calling thread.
 */
package unnamed;

public final class DebugInfoThread extends Thread
{
    final String info;

    public DebugInfoThread(String info)
    {
        this.info = info;
    }

    @Override
    public final void run()
    {
        CrashReporter.sendDebugInfo(info);
    }
}
