/*
 * Checks that CommandType.fromName returns null for a null name instead of throwing.
 */
package org.brironor.core;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandTypeTest {
    @Test
    public void nullNameHasNoType() {
        assertNull(CommandType.fromName(null));
    }
}
