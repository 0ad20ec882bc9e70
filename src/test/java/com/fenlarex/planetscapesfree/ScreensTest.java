/*
 * Robolectric tests of the app's two screens. The launch screen must reach the store page, the
 * wallpaper chooser, a toast and finishing. The settings screen must offer support mail, hide and
 * show the launcher icon, and raise a locked-scene dialog.
 */
package com.fenlarex.planetscapesfree;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The full version's store page address, expected from both the launch screen and the unlock
     * dialog.
     */
    private static final String STORE = "market://details?id=com.fenlarex.planetscapes";

    @Test
    public void launchScreenLeadsToStoreAndChooser() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) layout.getChildAt(0)).getText().toString().contains("Planetscapes Free!"));
        // Child 2 is the third scene's title, which carries the shared store listener. Child 4 is
        // the continue button.
        layout.getChildAt(2).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        layout.getChildAt(4).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Choose \"Planetscapes Free\"", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMailHideIconAndLockedScenes() {
        WallpaperSettings activity = Robolectric.setupActivity(WallpaperSettings.class);
        activity.findPreference("setting_support").getOnPreferenceClickListener().onPreferenceClick(null);
        // The chooser wraps the mail intent in EXTRA_INTENT, so the mail address is read from
        // there.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The file named by the settings screen. Writing to it reaches the screen's listener while
        // it is resumed.
        SharedPreferences preferences = activity.getSharedPreferences("settings", 0);
        ComponentName launcher = new ComponentName(activity, LaunchActivity.class);
        // Both directions are checked, so hiding and then showing again must end with the launcher
        // enabled.
        for (boolean hide : new boolean[] {true, false}) {
            preferences.edit().putBoolean("setting_hide_icon", hide).commit();
            assertEquals(hide ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    activity.getPackageManager().getComponentEnabledSetting(launcher));
        }
        // Scene 0 raises no dialog, while scene 2 must raise one that cannot be dismissed.
        preferences.edit().putString("setting_scene", "0").commit();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        preferences.edit().putString("setting_scene", "2").commit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button click reaches its listener through the main looper, so idling runs
        // it before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
