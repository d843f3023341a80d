/*
 * Backend GETs run on a new thread for each call, and the parsed answer or the failure is posted
 * back to the main thread through one Handler. read is the blocking form, used for DNS lookups.
 * Both forms open connections with 5 s timeouts, read the body through body, and disconnect in a
 * finally.
 */
package com.galvivex.one.tools;

import android.os.Handler;
import android.os.Looper;

import com.galvivex.one.config.Config;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.inter.OnUrlResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GETs from the backend and the DNS service. */
public final class Http {
    /**
     * Posting through the main looper lets listeners touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One Gson instance serves every request thread.
     */
    private static final Gson GSON = new Gson();

    private Http() {
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** The body of a GET of url; any status but 200 throws. */
    public static String read(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            return body(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GETs Config.url + path off the main thread, reads the JSON answer as type, and hands it, or
     * the failure with the HTTP status (-1 when there was none), to the listener on the main thread.
     */
    public static <T> void get(String path, Class<T> type, OnUrlResponseListener listener) {
        // Config.url is read at call time, so a later change to it affects later calls.
        String url = Config.url + path;
        new Thread(() -> {
            // Stays -1 when opening the connection or reading the status throws.
            int status = -1;
            try {
                HttpURLConnection connection = open(url);
                try {
                    status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        T answer = GSON.fromJson(body(connection), type);
                        MAIN.post(() -> listener.OnSuccessCallback(answer));
                        // Returning skips the failure post below, while the finally still
                        // disconnects.
                        return;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the lambda can capture it.
            int statusCode = status;
            MAIN.post(() -> listener.OnFailedCallback(statusCode));
        }).start();
    }

    /**
     * Adapts a typed listener to the untyped form and drops the status code on failure.
     */
    public static <T> void get(String path, Class<T> type, OnNewResponseListener<T> listener) {
        get(path, type, new OnUrlResponseListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void OnSuccessCallback(Object o) {
                // The cast is unchecked, but Gson built this object from type, which is Class<T>.
                listener.OnSuccessCallback((T) o);
            }

            @Override
            public void OnFailedCallback(int statusCode) {
                listener.OnFailedCallback();
            }
        });
    }
}
