/*
 * Adds probe state that PingWorker updates: the latest ping sequence and its send time, the summed
 * delay, and a finished flag.
 */
package unnamed;

public final class ProbedServer extends ServerAddress {

    int pingIndex;
    public long lastSendTime;
    public long delay;
    public boolean failed;

    public ProbedServer() {
        host = null;
        port = 0;
        pingIndex = 0;
        lastSendTime = 0L;
        delay = 0L;
        failed = false;
    }
}
