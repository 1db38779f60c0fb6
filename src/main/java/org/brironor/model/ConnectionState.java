package org.brironor.model;

/** What the server said of the connection (command 121); state 0 is connected, 2 shutting down. */
public final class ConnectionState {
    private static final ConnectionState instance = new ConnectionState();
    public String connectionId;
    public String heartbeat;
    public int state;

    public static ConnectionState getInstance() {
        return instance;
    }
}
