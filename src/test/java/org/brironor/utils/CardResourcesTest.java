/*
 * Unit tests, run under Robolectric, for CardResources' number parsing, money formatting and
 * saved-password encoding, and for Codec's byte round trips. Each test calls the static helpers
 * directly and checks them against fixed expected values, with the application Context supplying
 * string resources and the context the encoding calls take.
 */
package org.brironor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gamebai.danhbai.tienlen.miennam.R;

@RunWith(RobolectricTestRunner.class)
public class CardResourcesTest {

    @Test
    public void parsesNumbersAndFallsBackOnBadText() {
        // A leading space is accepted, so parsing tolerates whitespace before the digits.
        assertEquals(42, CardResources.parseInt(" 42"));
        assertEquals(-7, CardResources.parseInt("-7", 3));
        // Empty text falls back to the default, which for the one-argument form is 0.
        assertEquals(0, CardResources.parseInt(""));
        // Non-numeric text and null both give the supplied fallback instead of throwing.
        assertEquals(3, CardResources.parseInt("abc", 3));
        assertEquals(3, CardResources.parseInt(null, 3));
        // A value past int range checks that parseLong keeps the full long.
        assertEquals(12345678901L, CardResources.parseLong("12345678901"));
        assertEquals(0, CardResources.parseLong(null));
    }

    @Test
    public void formatsMoneyInFullAndShortForm() {
        Context context = RuntimeEnvironment.getApplication();
        // The unit is the money_point string resource, appended after one space in both forms.
        String unit = " " + context.getString(R.string.money_point);
        assertEquals("1,234,567" + unit, CardResources.formatMoney(1234567, false, context));
        // Short form: 1,234,567 becomes 1.2M with one decimal, 5000 gives 5K with none, and 999,
        // below a thousand, stays whole.
        assertEquals("1.2M" + unit, CardResources.formatMoney(1234567, true, context));
        assertEquals("5K" + unit, CardResources.formatMoney(5000, true, context));
        assertEquals("999" + unit, CardResources.formatMoney(999, true, context));
        assertEquals("0" + unit, CardResources.formatMoney(0, false, context));
    }

    @Test
    public void savedPasswordEncodingRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored value must differ from the input yet decode back exactly, including
        // Vietnamese diacritics and the empty string.
        String saved = CardResources.encrypt(context, "mật khẩu 123");
        assertNotEquals("mật khẩu 123", saved);
        assertEquals("mật khẩu 123", CardResources.decrypt(context, saved));
        assertEquals("", CardResources.decrypt(context, CardResources.encrypt(context, "")));
    }

    @Test
    public void codecRoundTripsBytesAndText() {
        // The bytes cover 0, -1 and the signed extremes -128 and 127, so any sign handling in the
        // encoding is exercised.
        byte[] data = { 0, -1, 60, 99, -128, 127 };
        assertArrayEquals(data, Codec.decode(Codec.encode(data)));
        String text = "Xin chào <cmd a=\"1\"/>";
        assertEquals(text, new String(Codec.decode(Codec.encode(text.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8));
        // decodeText must give the same text as Codec.decode followed by UTF-8 decoding.
        assertEquals(text, CardResources.decodeText(Codec.encode(text.getBytes(StandardCharsets.UTF_8))));
    }
}
