package org.brironor.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Data stored for the game server the user last logged in to, kept in preferences. */
public final class ServerCache {
    private static final ServerCache INSTANCE = new ServerCache();
    private SharedPreferences prefs;
    private String serverId;

    public static ServerCache getInstance() {
        return INSTANCE;
    }

    /** Opens the store and reads the server id saved in it. */
    public void load(Context context) {
        prefs = context.getSharedPreferences("server_cache", Context.MODE_PRIVATE);
        serverId = prefs.getString("server_id", null);
    }

    /** Drops what was stored for the previous server. */
    public void clear() {
        serverId = null;
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
        if (prefs != null) {
            prefs.edit().putString("server_id", serverId).commit();
        }
    }
}
