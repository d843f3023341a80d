package com.galvivex.one.config;

public class Config {
    /**
     * The backend. A host that is not an IP is first looked up at dnsServer. A setting: the system
     * property galvivex.url.
     */
    public static String url = System.getProperty("galvivex.url", "http://localhost:9000");
    /** The remote DNS service, asked over HTTP for JSON answers. A setting: galvivex.dns. */
    public static String dnsServer = System.getProperty("galvivex.dns", "http://localhost:9000/resolve");
    /** Turned false once every saved domain has failed. */
    public static boolean Httptype = true;
}
