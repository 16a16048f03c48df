/*
 * Mutable server endpoint record; starts disabled, unresolved, on port 2013.
 */
package unnamed;

import java.net.InetAddress;

public class ServerAddress {

    public String host;
    public boolean enabled = false;
    public InetAddress address = null;
    public int port = 2013;
}
