/*
 * Holds the static list of candidate VoIP servers and selects one. The list is replaced from the
 * "server" config array or from a single built-in default. probe() starts one PingWorker per entry
 * and waits until every entry is marked failed. It then sorts by accumulated delay and copies the
 * chosen host and port into ServerConfig. markAllFailed also ends running workers, since each
 * stops sending once its server is marked failed.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoipServers {

    public static VoipServers instance = null;
    public static ArrayList servers = new ArrayList(10);
    public static boolean fromDefault = false; // 是否来自默认IP
    boolean started = false;

    public static String decryptHost(String host) {
        String ret = host;
        try {
            ret = CryptoUtil.decrypt(4, host);
            if ("http://".equals(ret))
                ret = "";
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    /**
     * Returns true when any entry has type "voip", even if none had a usable host and port. The
     * current list is replaced only when at least one entry was usable; otherwise it is kept.
     */
    public static boolean loadServers(JSONObject jsonobj) {
        boolean hasContent = false;
        if (jsonobj != null) {
            JSONArray svrarr = PrefsUtil.getArray(jsonobj, "server");
            if (svrarr != null && svrarr.length() > 0) {
                ArrayList svrs = new ArrayList(svrarr.length());
                hasContent = false;
                for (int i = 0; i < svrarr.length(); i++) {
                    JSONObject svrcfg = PrefsUtil.getItem(svrarr, i);
                    if (svrcfg != null) {
                        String type = PrefsUtil.getString(svrcfg, "type", null);
                        if ("voip".equals(type)) {
                            hasContent = true;
                            ProbedServer svr = new ProbedServer();
                            // VoIP服务器地址
                            String host = PrefsUtil.getString(svrcfg, "ip", null);
                            // VoIP服务器端口
                            String port = PrefsUtil.getString(svrcfg, "port", null);
                            svr.host = decryptHost(host);
                            // An unparsable or missing port becomes 0 and the entry is dropped.
                            svr.port = StringUtils.toInt(port, Integer.valueOf(0));
                            if (svr.port > 0 && !StringUtils.isEmpty(svr.host)) {
                                fromDefault = false;
                                svrs.add(svr);
                            }
                        }
                    }
                }// end for
                // Keeps the current list unless at least one server was usable.
                if (svrs.size() > 0) {
                    servers.clear();
                    servers.addAll(svrs);
                    svrs.clear();
                }
            }
        }
        return hasContent;
    }

    public static void markAllFailed() {
        Iterator iter = servers.iterator();
        while (iter.hasNext()) {
            ProbedServer s = (ProbedServer) iter.next();
            s.failed = true;
        }
    }

    // stops any probe (its pings end as failed) and drops the instance
    public static void shutdown() {
        markAllFailed();
        instance = null;
    }

    public static void useDefaultServers() {
        if (servers != null)
            servers.clear();
        else
            servers = new ArrayList(4);
        servers.addAll(defaultServers());
        // Marks the list as built-in so a later successful loadServers clears the flag.
        fromDefault = true;
    }

    // VoIP server
    public static ArrayList defaultServers() {
        ArrayList svrs = new ArrayList(4);
        ProbedServer svr = new ProbedServer();
        svr.host = ServerConfig.defaultHost();
        // Same port as the ServerAddress field default.
        svr.port = 2013;
        svrs.add(svr);
        return svrs;
    }

    /**
     * Blocks the caller until every worker finishes. It runs once per instance through started,
     * and does nothing with one server or none, leaving ServerConfig unchanged.
     */
    public final void probe() {
        if (started) {
            return;
        }
        started = true;
        int size = servers.size();
        if (size <= 1) {
            return;
        }

        boolean isStart = true;
        while (true) {
            if (isStart) {
                for (int i = 0; i < size; i++) {
                    new PingWorker(i).start();
                }
                // Gives workers 2 s before the first check, then polls every 200 ms.
                SystemClock.sleep(2000);
                isStart = false;
            } else {
                int failedCount = 0;
                Iterator iter = servers.iterator();
                while (iter.hasNext()) {
                    ProbedServer svr = (ProbedServer) iter.next();
                    if (svr.failed) {
                        failedCount++;
                    }
                }
                // Workers set failed when they finish, successful or not, so this counts finished
                // probes.
                if (failedCount >= size) {
                    break;
                }
                SystemClock.sleep(200);
            }
        }
        Collections.sort(servers, new LatencyComparator(this));
        ProbedServer result = null;
        // After sorting, equal first and last delays mean all are equal. Example: delays [180,
        // 180, 180] pick a random index 0 to 2.
        boolean allSame = servers.size() > 1
                && ((ProbedServer) servers.get(0)).delay == ((ProbedServer) servers.get(servers.size() - 1)).delay;
        if (allSame) {
            Random rnd = new Random();
            int index = rnd.nextInt(size);
            if (index >= 0 && index < size) {
                result = (ProbedServer) servers.get(index);
            }
        } else if (servers.size() > 0) {
            result = (ProbedServer) servers.get(0);
        }

        if (result != null) {
            // The choice is applied only if it has a non-empty host and a positive port.
            if (!StringUtils.isEmpty(result.host) && result.port > 0) {
                ServerConfig.host = result.host;
                ServerConfig.port = result.port;
            }
        }
    }

}
