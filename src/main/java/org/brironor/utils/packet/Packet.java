/*
 * Wraps the bytes of one packet for Dispatcher.post; the array is held as given.
 */
package org.brironor.utils.packet;

public final class Packet {
    public final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }
}
