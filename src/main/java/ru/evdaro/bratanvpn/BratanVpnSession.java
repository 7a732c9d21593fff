/*
 * Holds process-wide VPN state: one lazily created GoBackend, one fixed Tunnel, a cached connected
 * flag and a set of listeners. Tunnel state changes reported by the backend and explicit
 * refreshState calls both go through publish, which stores the flag and then notifies every
 * registered listener on the calling thread.
 */
package ru.evdaro.bratanvpn;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import org.amnezia.awg.backend.GoBackend;
import org.amnezia.awg.backend.Tunnel;

final class BratanVpnSession {
    interface Listener { void onVpnStateChanged(boolean connected); }

    private static final CopyOnWriteArraySet<Listener> LISTENERS = new CopyOnWriteArraySet<>();
    private static volatile GoBackend backend;
    private static volatile boolean connected;

    private static final Tunnel TUNNEL = new Tunnel() {
        @Override public String getName() { return "BratanVPN"; }
        @Override public void onStateChange(State newState) {
            publish(newState == State.UP);
        }
    };

    private BratanVpnSession() {}

    /**
     * Synchronized so that concurrent first calls create only one backend, which is built from the
     * application context.
     */
    static synchronized GoBackend backend(Context context) {
        if (backend == null) backend = new GoBackend(context.getApplicationContext());
        return backend;
    }

    static Tunnel tunnel() {
        return TUNNEL;
    }

    static boolean isConnected() {
        return connected;
    }

    static boolean refreshState(Context context) {
        // Asks the backend for the live state instead of trusting the cached flag, then publishes
        // it so listeners resync.
        boolean live = backend(context).getState(TUNNEL) == Tunnel.State.UP;
        publish(live);
        return live;
    }

    static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    private static void publish(boolean state) {
        connected = state;
        for (Listener listener : LISTENERS) listener.onVpnStateChanged(state);
    }
}
