/*
 * Starts one backend server for the whole test JVM on first request and returns that same instance
 * to every later caller; get is synchronized so two callers never start two servers.
 */
package com.seldavo.android;

import com.seldavo.backend.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The backend stand-in, started once for the test JVM (Config's URLs are read once). */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                try {
                    // The port comes from the xload.backend.port system property, 0 when unset; a
                    // start that throws an IOException leaves server null, so the next call tries
                    // again.
                    server = BackendServer.start(Integer.getInteger("xload.backend.port", 0)).useForApp();
                } catch (java.net.BindException taken) {
                    // another Robolectric sandbox of this JVM holds the reserved port
                    server = BackendServer.start(0).useForApp();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
