/*
 * Posts a report for any Throwable from a background thread, with the code fixed at 0.
 */
package unnamed;

import android.util.Log;

public final class ThrowableReportThread extends Thread
{
    final int code;
    final Throwable throwable;

    public ThrowableReportThread(Throwable e)
    {
        this.code = 0;
        this.throwable = e;
    }

    @Override
    public final void run()
    {
        int code = this.code;
        Throwable e = this.throwable;

        // The header has no tag, and the stack trace follows its open stack label.
        StringBuilder msgBuilder = CrashReporter.buildDebugHeader(code,
                e.getMessage(), null);

        msgBuilder.append(Log.getStackTraceString(e));
        CrashReporter.sendDebugInfo(msgBuilder.toString()); // 调试信息
    }

}
