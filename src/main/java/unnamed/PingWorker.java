/*
 * Measures one server's latency over UDP for VoipServers.probe(). Each worker resolves the host,
 * sends a ping to port+1 and then sends the next ping after each reply or 2 s timeout. Round trips
 * and timeout penalties are summed into the shared ProbedServer.delay. The worker always ends by
 * setting the server's failed flag, which probe() polls to know every worker is done.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class PingWorker extends Thread {

    DatagramSocket socket;
    public InetAddress address;
    /**
     * Written into byte 8 of each ping.
     */
    int serverIndex = 0;
    /**
     * Counts pings sent; its value before increment becomes the ping's sequence.
     */
    int sequence = 0;
    ProbedServer server;
    /**
     * Cleared when the probe ends or errors, ending the receive loop.
     */
    boolean running;

    public PingWorker(int index) {
        serverIndex = index;
        server = (ProbedServer) VoipServers.servers.get(serverIndex);
        running = true;
    }

    /**
     * Sends the next ping while the latest sequence is below 5, so a healthy run sends six pings
     * (0 to 5). Otherwise it marks the server failed, which also signals completion. If
     * markAllFailed set failed elsewhere, the probe stops here.
     */
    private boolean shouldRetry() {
        if (server.pingIndex < 5 && running && !server.failed) {
            SystemClock.sleep(50);
            sendPing();
            return true;
        } else {
            server.failed = true;
            running = false;
            return false;
        }
    }

    private void sendPing() {
        try {
            // Resets the full 2 s wait, undoing any shorter timeout set after a late reply.
            socket.setSoTimeout(2000);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        PingPacket packet = new PingPacket();
        server.lastSendTime = System.currentTimeMillis();
        // Packet layout: bytes 0-7 hold the send time, byte 8 the server index, byte 9 the
        // sequence, 10 bytes sent.
        PingPacket.write(server.lastSendTime, packet.data, 0, 8);
        PingPacket.write(serverIndex, packet.data, 8, 9);
        server.pingIndex = sequence;
        PingPacket.write(server.pingIndex, packet.data, 9, 10);
        sequence++;
        // Pings go to the port after the server's configured one.
        DatagramPacket pack = new DatagramPacket(packet.data, 10, address, server.port + 1);
        try {
            socket.send(pack);
        } catch (IOException e1) {
            Logger.error(e1);
        }
    }

    @Override
    public final void run() {
        try {
            try {
                // If creation fails the socket stays null; the first sendPing then throws and the
                // outer handler marks the server failed with a 10 s penalty.
                socket = new DatagramSocket();
                socket.setSoTimeout(2000);
            } catch (SocketException e) {
                //ignore
            }
            try {
                address = InetAddress.getByName(server.host);
                server.address = address;
            } catch (UnknownHostException e) {
                server.address = null;
                Logger.error(e);
            }
            sendPing();
            // do receive
            while (running) {
                try {
                    PingPacket packet = new PingPacket();
                    DatagramPacket pack = new DatagramPacket(packet.data, packet.size);
                    socket.receive(pack);
                    long now = System.currentTimeMillis();
                    // Only a reply matching the latest ping's sequence advances the probe.
                    if (packet.getIndex() == server.pingIndex) {
                        // Example: six replies of 30 ms each leave delay at 180.
                        server.delay += now - server.lastSendTime;
                        if (shouldRetry()) {
                            continue;
                        } else {
                            break;
                        }
                    } else {
                        // reply to an earlier ping: take back the 2 s counted for its timeout and add its real round trip
                        server.delay -= 2000;
                        server.delay += now - packet.getTime();
                        // Waits only for what is left of the current ping's 2 s window. Example:
                        // if it was sent 1500 ms ago, the wait is 500 ms. If the window has
                        // already passed, 5 ms lets the timeout fire almost at once.
                        int recvWaitTime = 2000 - (int) (now - server.lastSendTime);
                        if (recvWaitTime <= 0) {
                            recvWaitTime = 5;
                        }
                        try {
                            socket.setSoTimeout(recvWaitTime);
                        } catch (SocketException e) {
                            Logger.error(e);
                        }
                    }
                } catch (SocketTimeoutException e2) {
                    // An unanswered ping costs a flat 2000 ms, then the next ping is tried.
                    server.delay += 2000;
                    if (shouldRetry()) {
                        continue;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // Any other receive error ends the probe with a 10 s penalty, pushing this
                    // server toward the end of the sort.
                    server.failed = true;
                    server.delay += 10000;
                    running = false;
                    break;
                }
            }

        } catch (Exception e) {
            server.failed = true;
            server.delay += 10000;
        } finally {
            if (socket != null)
                try {
                    socket.close();
                } catch (Exception e) {
                }
        }

    }
}
