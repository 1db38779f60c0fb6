/*
 * Checks that SettingsStore's dialog saves a toggled setting and tells the listener, and that
 * switching vibration on takes effect without a further dark view command. It shows the dialog,
 * clicks the dark view box, then reads the value back through a fresh SettingsStore on the same
 * activity, so the setting must be persisted rather than held in the instance. Vibration is
 * checked through GameEffects and the shadowed Vibrator service.
 */
package org.brironor.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.ArrayList;
import java.util.List;

import org.brironor.effects.GameEffects;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void changedSettingIsKeptAndTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> told = new ArrayList<String>();
        SettingsStore store = new SettingsStore(activity);
        store.setListener(new SettingsListener() {
            @Override
            public void sendDarkViewCommand(boolean flag) {
                told.add("dark " + flag);
            }

            @Override
            public void sendTutorialCommand(boolean flag) {
            }

            @Override
            public void onSettingChanged(boolean flag) {
            }

            @Override
            public void onTutorialChanged(boolean flag) {
            }
        });
        store.show();
        // getLatestDialog returns the dialog that show() opened, so its views can be clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.setting_darkview).performClick();

        assertEquals(List.of("dark true"), told);
        // The key is setting.darkview with default false, so true here means the click stored it.
        assertTrue(new SettingsStore(activity).getBoolean("setting.darkview", false));

        // the vibration box switches vibration on at once, and only that
        dialog.findViewById(R.id.setting_vibrator).performClick();
        // GameEffects is initialised after the click, and playEffect(false, true) must then
        // vibrate, so it reads the stored vibration setting.
        GameEffects.init(activity);
        GameEffects.playEffect(false, true);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Only sendDarkViewCommand records into told, so this shows the vibration click sent no
        // further dark view command.
        assertEquals(List.of("dark true"), told);
    }
}
