// Plain stand-in for the AmneziaWG library's GoBackend, which drives the VPN device: no device
// here. It keeps which tunnel is up (one at a time), tells the tunnel of each change and returns
// the new state.
package org.amnezia.awg.backend;

import android.content.Context;

import org.amnezia.awg.config.Config;

public final class GoBackend {
    private Tunnel up;

    public GoBackend(Context context) {}

    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel == up ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    public Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        Tunnel down = null;
        synchronized (this) {
            if (state == Tunnel.State.TOGGLE) {
                state = tunnel == up ? Tunnel.State.DOWN : Tunnel.State.UP;
            }
            if (state == Tunnel.State.UP) {
                if (config == null) throw new IllegalArgumentException("No config to bring the tunnel up");
                if (up != tunnel) down = up;
                up = tunnel;
            } else if (up == tunnel) {
                up = null;
            }
        }
        if (down != null) down.onStateChange(Tunnel.State.DOWN);
        tunnel.onStateChange(state);
        return state;
    }
}
