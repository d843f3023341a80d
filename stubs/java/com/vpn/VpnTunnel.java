// Stand-in for the VPN tunnel, which is a device and can't run here: it opens no tunnel and only
// records which node is connected.
package com.vpn;

public final class VpnTunnel {
    private static String connected;

    private VpnTunnel() {
    }

    public static void connect(String node) {
        connected = node;
    }

    public static void disconnect() {
        connected = null;
    }

    /** The node that is connected, or null. */
    public static String connected() {
        return connected;
    }
}
