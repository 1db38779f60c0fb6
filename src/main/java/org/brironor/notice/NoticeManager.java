package org.brironor.notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.brironor.utils.NoAction;
import org.json.JSONObject;

/** The notice list of the notify button, with each notice's read state. */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();
    private final List<NoticeItem> items = new ArrayList<NoticeItem>();
    private int language;

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the list with the notices of a reply: one entry per key, each an object keyed by
     * attribute names as a command's parameters are. Then runs done.
     */
    public void load(JSONObject notices, NoAction done) {
        items.clear();
        for (Iterator<String> keys = notices.keys(); keys.hasNext();) {
            JSONObject entry = notices.optJSONObject(keys.next());
            if (entry != null) {
                Map<String, String> params = new HashMap<String, String>();
                for (Iterator<String> names = entry.keys(); names.hasNext();) {
                    String name = names.next();
                    params.put(name, entry.optString(name));
                }
                NoticeItem item = new NoticeItem();
                item.read(params);
                items.add(item);
            }
        }
        done.action();
    }

    public List<NoticeItem> getItems() {
        return items;
    }

    public void markRead(NoticeItem item, NoAction done) {
        updateRead(item, false, done);
    }

    /** Sets the read state of the notice and of the listed notice with its id, then runs done. */
    public void updateRead(NoticeItem item, boolean unread, NoAction done) {
        item.unread = unread;
        for (NoticeItem listed : items) {
            if (listed.id == item.id) {
                listed.unread = unread;
            }
        }
        done.action();
    }

    public boolean hasNotices() {
        return !items.isEmpty();
    }

    public int getUnreadCount() {
        int count = 0;
        for (NoticeItem item : items) {
            if (item.unread) {
                count++;
            }
        }
        return count;
    }

    public void clear() {
        items.clear();
    }

    /** 0 Vietnamese, 1 English. The notices are in the old language, so a change drops them. */
    public void setLanguage(int language) {
        if (language != this.language) {
            items.clear();
        }
        this.language = language;
    }
}
