package com.galvivex.one.tools;

import android.net.Uri;

import com.galvivex.one.config.Config;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/** Looks host names up at the remote DNS service of Config.dnsServer (DNS over HTTP, JSON answers). */
public class RemoteDnsServer {
    private static final int TYPE_A = 1;

    /** The first IPv4 address that the service gives for host, or null when it gives none. */
    public String QueryDNS(String host) throws IOException {
        JsonObject answer = JsonParser.parseString(Http.read(Config.dnsServer + "?name=" + Uri.encode(host) + "&type=A")).getAsJsonObject();
        if (!answer.has("Answer")) {
            return null;
        }
        for (JsonElement record : answer.getAsJsonArray("Answer")) {
            if (record.getAsJsonObject().get("type").getAsInt() == TYPE_A) {
                return record.getAsJsonObject().get("data").getAsString();
            }
        }
        return null;
    }
}
