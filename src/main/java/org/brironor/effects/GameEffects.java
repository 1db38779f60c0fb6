/*
 * Plays the game's audio and vibration cues. Each public cue method maps to one ToneGenerator tone
 * and length and goes through tone(), which plays only while both the sound and volume switches
 * are on. The shared generator is built lazily on the first tone allowed to play. Vibration is
 * separate: it needs setVibrationEnabled(true) as well, and only playEffect can trigger it.
 */
package org.brironor.effects;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The game's sounds and vibration. The app ships no sound files, so each cue is a short tone
 * of the phone's tone generator. Vibration needs init(Context) first.
 */
public final class GameEffects {
    /**
     * Sound and volume start on; vibration starts off until the settings enable it.
     */
    private static boolean soundEnabled = true, volumeEnabled = true, vibrationEnabled;
    private static ToneGenerator tones;
    private static Vibrator vibrator;

    private GameEffects() {
    }

    public static void init(Context context) {
        // Looks the service up on the application context rather than on the passed one.
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** The settings' sound switch. */
    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /** The table menu's volume switch; sounds play only while both switches are on. */
    public static void setVolumeEnabled(boolean enabled) {
        volumeEnabled = enabled;
    }

    public static void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    /**
     * Synchronized so two threads cannot both create the shared generator on first use.
     */
    private static synchronized void tone(int tone, int ms) {
        if (soundEnabled && volumeEnabled) {
            if (tones == null) {
                // Volume 80 of ToneGenerator's 0 to 100 range, on the music stream.
                tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            tones.startTone(tone, ms);
        }
    }

    /** An alert tone, long or short, and a vibration when vibrate is set (and vibration is on). */
    public static void playEffect(boolean longTone, boolean vibrate) {
        // For example, playEffect(true, false) beeps 400 ms and does not vibrate; the beep follows
        // the sound switches, the buzz only its own switch.
        tone(ToneGenerator.TONE_PROP_BEEP2, longTone ? 400 : 150);
        if (vibrate && vibrationEnabled && vibrator != null) {
            // A fixed 300 ms buzz.
            vibrator.vibrate(300);
        }
    }

    public static void cueWin(boolean win, boolean big) {
        // A win plays the ack tone and a loss the nack tone; big doubles the length from 300 to
        // 600 ms.
        tone(win ? ToneGenerator.TONE_PROP_ACK : ToneGenerator.TONE_PROP_NACK, big ? 600 : 300);
    }

    public static void cueLose() {
        // The same 300 ms nack tone as cueWin(false, false).
        cueWin(false, false);
    }

    public static void cueDeal() {
        tone(ToneGenerator.TONE_PROP_BEEP, 40);
    }

    public static void cueCard() {
        tone(ToneGenerator.TONE_DTMF_1, 50);
    }

    public static void playCardSound() {
        // The same 50 ms tone as cueCard.
        cueCard();
    }

    public static void playSelect(boolean deselect) {
        // Deselect plays DTMF 2 and select DTMF 3, both for 40 ms.
        tone(deselect ? ToneGenerator.TONE_DTMF_2 : ToneGenerator.TONE_DTMF_3, 40);
    }

    public static void cueChips() {
        tone(ToneGenerator.TONE_DTMF_9, 60);
    }

    public static void playTransfer() {
        tone(ToneGenerator.TONE_DTMF_6, 120);
    }

    public static void cueJoin() {
        tone(ToneGenerator.TONE_PROP_PROMPT, 150);
    }

    public static void playSit() {
        tone(ToneGenerator.TONE_DTMF_5, 100);
    }

    public static void playLeave() {
        tone(ToneGenerator.TONE_DTMF_0, 150);
    }

    public static void playKick() {
        tone(ToneGenerator.TONE_SUP_ERROR, 300);
    }

    public static void playExit() {
        tone(ToneGenerator.TONE_DTMF_D, 150);
    }

    /** The first, second and other finishing places. */
    public static void playFirst() {
        // Lengths shrink with the place: 300, 250 and then 200 ms.
        tone(ToneGenerator.TONE_DTMF_A, 300);
    }

    public static void playSecond() {
        tone(ToneGenerator.TONE_DTMF_B, 250);
    }

    public static void playOther() {
        tone(ToneGenerator.TONE_DTMF_C, 200);
    }

    public static void playCongrats() {
        tone(ToneGenerator.TONE_PROP_ACK, 500);
    }

    public static void playWarning() {
        tone(ToneGenerator.TONE_SUP_CONGESTION, 300);
    }

    public static void playNotice() {
        tone(ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    public static void playPopup() {
        tone(ToneGenerator.TONE_PROP_BEEP, 100);
    }

    public static void playInvite() {
        tone(ToneGenerator.TONE_PROP_PROMPT, 250);
    }
}
