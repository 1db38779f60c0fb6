package org.brironor.config;

/** A server configuration reply: hotline, header and footer texts, best choice, and its type. */
public final class ConfigItem {
    public String hotline, header, footer, bestChoice;
    public int type;
}
