package org.brironor.model;

/** A mail box tab: -1 inbox, 0 outbox. */
public final class MailBoxInfo {
    public final int id;
    public final String title;

    public MailBoxInfo(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
