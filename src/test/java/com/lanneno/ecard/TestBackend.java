/*
 * Shared helpers for Robolectric tests. start replaces any running backend with a new one on a
 * free port and publishes its address in the ecard.server property. waitFor runs main-looper work
 * until a condition holds, and setOnline switches the connectivity that NetUtils reads. Only one
 * server exists at a time, kept in a static field.
 */
package com.lanneno.ecard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;

/**
 * Starts a fresh backend stand-in (seed data only) for each test, points HttpClient at it, waits for answers on the main looper
 * and takes the phone off the network.
 */
public final class TestBackend {
    /**
     * The server from the last start(), stopped by the next start().
     */
    private static BackendServer server;
    /**
     * The network saved by the last setOnline(false), restored by setOnline(true).
     */
    private static NetworkInfo network;

    public interface Condition {
        boolean holds();
    }

    /**
     * Synchronized so overlapping starts cannot leave two servers running.
     */
    public static synchronized BackendServer start() {
        if (server != null) {
            server.stop();
        }
        try {
            // Port 0 lets the system pick a free port, read back with getPort() below.
            server = new BackendServer(0);
            server.start();
        } catch (java.io.IOException e) {
            // A failed start becomes an AssertionError so the calling test fails at once.
            throw new AssertionError(e);
        }
        // Set only after start, so the property names the port actually bound.
        System.setProperty("ecard.server", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs queued main-thread work, such as posted HTTP callbacks, before the
            // condition is checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives background threads 20 ms to deliver the next answer before idling again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Takes the phone off the network (false), as NetUtils sees it, or puts it back (true). */
    public static void setOnline(boolean online) {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Saved only when going offline. Calling setOnline(true) first, or setOnline(false)
            // twice, leaves null saved, and the phone stays offline.
            network = net.getActiveNetworkInfo();
        }
        Shadows.shadowOf(net).setActiveNetworkInfo(online ? network : null);
    }

    private TestBackend() {
    }
}
