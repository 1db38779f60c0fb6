package org.brironor.utils;

import android.util.Base64;

/** Base64, the encoding of binary and free text in the protocol's attributes. */
public final class Codec {
    private Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
