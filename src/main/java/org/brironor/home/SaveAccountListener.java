/*
 * Handles the save-account dialog's events. The login check restarts the app when no user is
 * logged in and otherwise requests exit, and the save toggle is stored in the given preferences.
 */
package org.brironor.home;

import android.content.SharedPreferences;

import org.brironor.service.ProfileService;
import org.brironor.utils.dialog.SaveAccountCallback;

final class SaveAccountListener implements SaveAccountCallback {

    final HomeActivity2 activity;
    private final SharedPreferences preferences;

    SaveAccountListener(HomeActivity2 activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckLogin() {
        if (!ProfileService.getInstance().loggedIn) {
            activity.restartApp();
        } else {
            HomeActivity2.requestExit(activity);
        }
    }

    @Override
    public void onSaveAccountChanged(boolean save) {
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("save_account_key", save);
        // commit writes synchronously, so the value is stored before the method returns.
        edit.commit();
    }
}
