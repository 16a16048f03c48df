/*
 * Formats an exception report on a background thread and posts it.
 */
package unnamed;

import android.util.Log;

final class ExceptionReportThread extends Thread {
    final int code;
    final Exception exception;

    ExceptionReportThread(int code, Exception e) {
        this.code = code;
        this.exception = e;
    }

    @Override
    public final void run() {
        int code = this.code;
        Exception e = this.exception;

        // No tag is passed, so the header holds only the code and the message before the stack
        // trace.
        StringBuilder msgBuilder = CrashReporter.buildDebugHeader(
                code, e.getMessage(), null);
        msgBuilder.append(Log.getStackTraceString(e));

        CrashReporter.sendDebugInfo(msgBuilder.toString());
    }
}
