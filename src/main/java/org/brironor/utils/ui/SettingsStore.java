/*
 * Reads and writes boolean settings in the private preferences file "setting". show builds a fresh
 * settings dialog with five checkboxes, each linked by bind to its key. Each toggle is saved
 * first, then routed by key to the SettingsListener or to GameEffects.
 */
package org.brironor.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.effects.GameEffects;
import org.brironor.utils.dialog.ConfirmDialog;

/**
 * The user's settings, kept in the preferences "setting", and the dialog that changes them: sound,
 * vibration, dark view, tutorial and the skip confirmation. Each change is saved, then told to the listener.
 */
public class SettingsStore {
    private final Activity activity;
    private final SharedPreferences prefs;
    private SettingsListener listener;

    public SettingsStore(Activity activity) {
        this.activity = activity;
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void show() {
        // A new dialog is built on every show, so each box is read again from the preferences and
        // shows any value saved since the last time.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.settings_dialog);
        bind(dialog, R.id.setting_sound, "setting.sound", true);
        bind(dialog, R.id.setting_vibrator, "setting.vibrator", false);
        bind(dialog, R.id.setting_darkview, "setting.darkview", false);
        bind(dialog, R.id.setting_tutorial, "setting.tutorial", true);
        // These defaults apply only to keys never saved; once a box is toggled, its saved value
        // wins.
        bind(dialog, R.id.setting_turnoff, "setting.turnoff", true);
        dialog.show();
    }

    private void bind(ConfirmDialog dialog, int id, final String key, boolean defValue) {
        CheckBox box = (CheckBox) dialog.findViewById(id);
        // The box is set before its listener is attached, so filling it in neither saves nor tells
        // the listener anything.
        box.setChecked(getBoolean(key, defValue));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean on) {
                // commit writes at once, before the listener is told, so a listener that calls
                // getBoolean already sees the new value.
                prefs.edit().putBoolean(key, on).commit();
                switch (key) {
                case "setting.sound":
                    // Each case except vibration calls the listener with no null check, so
                    // setListener must come before show.
                    listener.onSoundEnabled(on);
                    break;
                case "setting.vibrator":
                    // Vibration goes straight to GameEffects; the listener is not told.
                    GameEffects.setVibrationEnabled(on);
                    break;
                case "setting.darkview":
                    listener.sendDarkViewCommand(on);
                    break;
                case "setting.tutorial":
                    // The tutorial toggle tells the listener twice: first to send the command,
                    // then to report the change.
                    listener.sendTutorialCommand(on);
                    listener.onTutorialChanged(on);
                    break;
                // Of the five bound keys, only "setting.turnoff" has no case of its own, so only
                // it reaches this branch.
                default:
                    listener.onSettingChanged(on);
                    break;
                }
            }
        });
    }
}
