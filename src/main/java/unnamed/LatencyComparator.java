/*
 * Orders probed servers by ascending accumulated delay, so a sort puts the lowest-delay server
 * first.
 */
package unnamed;

import java.util.Comparator;

final class LatencyComparator implements Comparator {

    final VoipServers servers;

    LatencyComparator(VoipServers voipservers) {
        servers = voipservers;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        long i = ((ProbedServer) obj).delay;
        long j = ((ProbedServer) obj1).delay;
        if (i == j)
            return 0;
        // Returns the sign, since the long difference could overflow an int.
        return i - j > 0 ? 1 : -1;
    }
}
