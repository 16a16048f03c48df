/*
 * Builds crash and debug reports and posts them to the server. reportAsync hands an exception to a
 * worker thread, which formats it with buildDebugHeader and sends it through sendDebugInfo.
 */
package unnamed;

public final class CrashReporter {

    public static void reportAsync(int code, Exception e) {
        new ExceptionReportThread(code, e).start();
    }

    public static StringBuilder buildDebugHeader(int code, String errorMsg, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append("索引:").append(code).append("\n");
        if (tag != null) {
            builder.append("\n")
                    .append("标记:")
                    .append(tag)
                    .append("\n");
        }

        builder.append("信息:");
        if (errorMsg != null) {
            builder.append(errorMsg);
        }

        // The stack label is left open so callers can append the stack trace right after it.
        builder.append("\n")
                .append("椎栈:");
        return builder;
    }

    /**
     * Runs the HTTP post on the calling thread and swallows any exception, so callers run it from
     * worker threads.
     */
    public static void sendDebugInfo(String info) {
        try {
            StringBuilder builder = ActivityUtils.getSystemInfo(true);
            builder.insert(0, "Info：");

            String ua = builder.toString();
            String API_URL = HttpConfig.getBaseUrl() +
                    "/api/debuginfo.php";
            HttpClient httpClient = new HttpClient();
            RequestParams params = new RequestParams();
            HttpConfig.addCommonParams(params);
            params.put("ua", ua);
            params.put("buginfo", info);
            httpClient.post(API_URL, params);
        } catch (Exception ignored) {

        }
    }

}
