package com.galvivex.one.tools;

/** What to ping and, once PingNet has run, its outcome. */
public class PingNetEntity {
    final String ip;
    final int pingCount;
    /** How long each ping waits for its answer, in milliseconds. */
    final int pingWtime;
    final StringBuffer resultBuffer;
    String pingTime;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    /** The mean round trip of the answered pings in milliseconds, or null when none was answered. */
    public String getPingTime() {
        return pingTime;
    }
}
