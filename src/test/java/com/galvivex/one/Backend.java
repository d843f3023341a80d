package com.galvivex.one;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The backend stand-in for the tests and the start run, and waiting on the app's answers. */
final class Backend {
    private Backend() {
    }

    /** Starts the backend once for the whole run: Robolectric loads the tests in more than one class loader. */
    static void start() throws IOException {
        if (System.getProperty("backend.running") == null) {
            BackendServer.start(System.getProperty("backend.data", "stubs/backend/data.json"));
            System.setProperty("backend.running", "yes");
        }
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
