package org.brironor.config;

import android.util.SparseArray;

/** The latest configuration of each type; the count shows on the invite counter. */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private final SparseArray<ConfigItem> items = new SparseArray<ConfigItem>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setConfig(ConfigItem item) {
        items.put(item.type, item);
    }

    public int getCount() {
        return items.size();
    }
}
