package org.brironor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.brironor.session.AppSession;

import com.gamebai.danhbai.tienlen.miennam.R;

/** Number, text and resource helpers shared by every screen. */
public final class CardResources {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int[] LARGE_STARS = { R.drawable.large_star_0, R.drawable.large_star_1,
            R.drawable.large_star_2, R.drawable.large_star_3, R.drawable.large_star_4, R.drawable.large_star_5 };
    private static final int[] SMALL_STARS = { R.drawable.small_star_0, R.drawable.small_star_1,
            R.drawable.small_star_2, R.drawable.small_star_3, R.drawable.small_star_4, R.drawable.small_star_5 };
    private static final int[] VIP_ICONS = { R.drawable.vip_bac2, R.drawable.vip_vang2, R.drawable.vip_kim_cuong2 };
    /** The fly effect of each seat, 0 to 3. */
    private static final int[] EFFECTS = { R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2,
            R.drawable.effect_3 };

    private CardResources() {
    }

    /** 0 for null, empty or non-numeric text. */
    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 0 for null, empty or non-numeric text. */
    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Replaces each "{n}" of the pattern by args[n]. */
    public static String format(String pattern, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return pattern;
    }

    /**
     * Money with its unit: "1,234,567 unit", or in short form "1.2M unit" (K, M and B, one
     * decimal, none when it is 0).
     */
    public static String formatMoney(long money, boolean shortForm, Context context) {
        String unit = " " + context.getString(R.string.money_point);
        long abs = Math.abs(money);
        if (!shortForm || abs < 1000) {
            return String.format(Locale.US, "%,d", money) + unit;
        }
        String[] suffixes = { "K", "M", "B" };
        int i = abs < 1000000 ? 0 : abs < 1000000000 ? 1 : 2;
        long scale = (long) Math.pow(1000, i + 1);
        long tenths = money * 10 / scale;
        String text = tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + Math.abs(tenths % 10);
        return text + suffixes[i] + unit;
    }

    /** Base64 text to UTF-8 text. */
    public static String decodeText(String encoded) {
        return new String(Codec.decode(encoded), UTF8);
    }

    /** A "dd-MM-yyyy" date, or null. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A pulse: the view grows by a fifth and back, count times. */
    public static Animation loadAnimation(int count) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(150);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(count);
        return pulse;
    }

    /** The large star picture of a level, 0 (large_star_0: none) to 5. */
    public static int getStarDrawable(int level) {
        return LARGE_STARS[Math.max(0, Math.min(5, level))];
    }

    /** The small star picture of a level, 0 (small_star_0: none) to 5. */
    public static int getStarIconRes(int level) {
        return SMALL_STARS[Math.max(0, Math.min(5, level))];
    }

    /** The icon of VIP level 1 to 3, -1 for none. */
    public static int getVipIconRes(int vipLevel) {
        return vipLevel >= 1 && vipLevel <= 3 ? VIP_ICONS[vipLevel - 1] : -1;
    }

    public static int getResourceId(int seat) {
        return EFFECTS[seat];
    }

    /** The avatar cut to a circle. */
    public static Bitmap createAvatarBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when name is the logged-in user's. */
    public static boolean isCurrentUser(String name) {
        return AppSession.profile != null && name != null && name.equals(AppSession.profile.userName);
    }

    /**
     * The saved password's encoding: UTF-8 bytes XOR a key made of the device id and package
     * name, in Base64. It keeps the password out of plain sight in the preferences; it is not a
     * cipher.
     */
    public static String encrypt(Context context, String text) {
        return Codec.encode(mask(context, text.getBytes(UTF8)));
    }

    public static String decrypt(Context context, String encoded) {
        return new String(mask(context, Codec.decode(encoded)), UTF8);
    }

    private static byte[] mask(Context context, byte[] data) {
        byte[] key = (getDeviceId(context) + context.getPackageName()).getBytes(UTF8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return data;
    }

    /**
     * The game servers listed at R.string.ip_url, one "host:port" a line, or null when the list
     * cannot be read. Blocking: call it off the UI thread.
     */
    public static String[] getServerAddresses(Context context) {
        try {
            InputStream in = new URL(context.getString(R.string.ip_url)).openStream();
            try {
                String list = new String(StreamUtils.readAll(in), UTF8).trim();
                return list.length() == 0 ? null : list.split("\\s+");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
