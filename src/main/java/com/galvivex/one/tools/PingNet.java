/*
 * Times InetAddress.isReachable calls to a host, appends one line per attempt to the entity's
 * buffer, and stores the mean time of the answered attempts.
 */
package com.galvivex.one.tools;

import java.io.IOException;
import java.net.InetAddress;

public class PingNet {
    /** Pings the entity's host pingCount times and fills in its pingTime; each line goes to its buffer. */
    public static PingNetEntity ping(PingNetEntity entity) {
        long total = 0;
        int answered = 0;
        try {
            InetAddress address = InetAddress.getByName(entity.ip);
            for (int n = 0; n < entity.pingCount; n++) {
                long start = System.nanoTime();
                boolean reached = address.isReachable(entity.pingWtime);
                // Nanoseconds to microseconds; 12,345 µs then prints as "12.345 ms".
                long micros = (System.nanoTime() - start) / 1000;
                entity.resultBuffer.append(entity.ip).append(reached ? " time=" + micros / 1000.0 + " ms\n" : " timeout\n");
                if (reached) {
                    total += micros;
                    answered++;
                }
            }
        } catch (IOException e) {
            // A failed lookup or ping ends all remaining attempts; the error text goes to the
            // buffer.
            entity.resultBuffer.append(e).append('\n');
        }
        if (answered > 0) {
            // Mean in milliseconds: 30,000 µs over 2 answers gives "15.0"; with no answers
            // pingTime stays as it was.
            entity.pingTime = String.valueOf(total / 1000.0 / answered);
        }
        return entity;
    }
}
