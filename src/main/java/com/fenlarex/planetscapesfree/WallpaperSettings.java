/*
 * Configures the shared settings screen for this edition with its preferences name, preference
 * keys, support email texts from resources, and LaunchActivity as the launch class. It also
 * listens for preference changes. After the base handling, it shows a dialog that cannot be
 * cancelled whenever the scene setting changes to a nonzero value.
 */
package com.fenlarex.planetscapesfree;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenlarex.engine.BaseSettingsActivity;

public class WallpaperSettings extends BaseSettingsActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected final String getPreferencesName() {
        // The same name the engine passes to its base class, so both read one preferences file.
        return "settings";
    }

    @Override
    protected final String getSupportPreferenceKey() {
        return "setting_support";
    }

    @Override
    protected final String getSupportEmailAddress() {
        return getResources().getString(R.string.support_email_address);
    }

    @Override
    protected final String getSupportEmailSubject() {
        Resources res = getResources();
        return res.getString(R.string.app_name_short) + ' ' + res.getString(R.string.support_email_subject);
    }

    @Override
    protected final String getSupportEmailChooserTitle() {
        return getResources().getString(R.string.support_email_chooser_title);
    }

    @Override
    protected final String getHideIconPreferenceKey() {
        return "setting_hide_icon";
    }

    @Override
    protected final Class getLaunchActivityClass() {
        return LaunchActivity.class;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // The key match ignores case, and the key must not be null because it is dereferenced
        // here. A stored scene value that is not numeric makes parseInt throw.
        if (key.equalsIgnoreCase("setting_scene") && Integer.parseInt(sharedPreferences.getString("setting_scene", "0")) != 0) {
            //scene 2 or 3 only available in full version
            Resources res = getResources();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the user must press a button. The negative button
            // just dismisses it, and the positive one passes control to UnlockClickListener with
            // this activity.
            dialog.setCancelable(false);
            dialog.setTitle(res.getString(R.string.scene_locked_dialog_title));
            dialog.setMessage(res.getString(R.string.scene_locked_dialog_message));
            dialog.setPositiveButton(res.getString(R.string.scene_locked_dialog_yes), new UnlockClickListener(this));
            dialog.setNegativeButton(res.getString(R.string.scene_locked_dialog_no), null);

            dialog.create().show();
        }
    }
}
