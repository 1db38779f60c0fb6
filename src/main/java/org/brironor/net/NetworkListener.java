package org.brironor.net;

import org.brironor.handler.card.Command;
import org.brironor.session.SessionListener;

/** The screen that ProfileService serves (set by setListener). */
public interface NetworkListener extends SessionListener {
    /** Once per connection, on the connecting thread, with the hello bytes (none are sent, so empty). */
    void onPacket(byte[] data);

    /** Each server Command, on the UI thread. */
    void dispatchCommand(Command command);

    void onErrorMessage(String message);

    void onInfoMessage(String message);

    boolean isPlaying();
}
