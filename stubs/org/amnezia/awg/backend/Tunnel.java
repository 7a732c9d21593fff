// Stand-in for the AmneziaWG tunnel library's Tunnel (org.amnezia.awg), which no registry here
// serves: the named tunnel that a backend brings up and down and tells of its state.
package org.amnezia.awg.backend;

public interface Tunnel {
    String getName();

    void onStateChange(State newState);

    enum State { DOWN, TOGGLE, UP }
}
