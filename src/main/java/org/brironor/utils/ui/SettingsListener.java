package org.brironor.utils.ui;

import org.brironor.effects.GameEffects;

/** Told by SettingsStore's dialog when the user changes a setting. */
public interface SettingsListener {
    void sendDarkViewCommand(boolean flag);

    void sendTutorialCommand(boolean flag);

    /** The skip confirmation ("setting.turnoff") changed. */
    void onSettingChanged(boolean flag);

    void onTutorialChanged(boolean flag);

    /** The sound setting changed: GameEffects' sound switch. */
    default void onSoundEnabled(boolean enabled) {
        GameEffects.setSoundEnabled(enabled);
    }

    /** The table's volume switch. */
    default void onVolumeChanged(boolean enabled) {
    }
}
