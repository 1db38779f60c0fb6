package org.brironor.utils.ui;

/** Told by SettingsStore's dialog when the user changes a setting. */
public interface SettingsListener {
    void sendDarkViewCommand(boolean flag);

    void sendTutorialCommand(boolean flag);

    /** The skip confirmation ("setting.turnoff") changed. */
    void onSettingChanged(boolean flag);

    void onTutorialChanged(boolean flag);

    default void onSoundEnabled(boolean enabled) {
    }

    /** The vibration setting changed. */
    default void onVolumeChanged(boolean enabled) {
    }
}
