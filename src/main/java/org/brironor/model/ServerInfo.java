package org.brironor.model;

/** The game server the client is logged in to. */
public final class ServerInfo {
    private static final ServerInfo INSTANCE = new ServerInfo();
    public String serverId;

    public static ServerInfo getInstance() {
        return INSTANCE;
    }
}
