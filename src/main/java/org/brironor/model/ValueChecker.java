/*
 * hasValue is true only for a non-null, non-empty string.
 */
package org.brironor.model;

import android.text.TextUtils;

public final class ValueChecker {
    private ValueChecker() {
    }

    public static boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }
}
