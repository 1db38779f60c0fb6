package org.brironor.utils.packet;

import java.util.Observable;

/** The app-wide packet bus: post hands a Packet to every registered Observer (none in the tree). */
public final class Dispatcher extends Observable {
    private static final Dispatcher instance = new Dispatcher();

    public static Dispatcher getInstance() {
        return instance;
    }

    public void post(Packet packet) {
        setChanged();
        notifyObservers(packet);
    }
}
