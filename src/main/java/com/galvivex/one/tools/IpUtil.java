package com.galvivex.one.tools;

import java.util.regex.Pattern;

public class IpUtil {
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /** True for a dotted IPv4 address; false for a host name or null. */
    public static boolean isIP(String host) {
        return host != null && IPV4.matcher(host).matches();
    }
}
