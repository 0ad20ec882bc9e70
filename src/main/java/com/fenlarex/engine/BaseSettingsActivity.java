/*
 * Shows the preference screen whose XML resource and stored preferences file share one name from
 * the subclass. A support entry opens a mail chooser addressed to the subclass's support address.
 * While the screen is resumed, it listens for preference changes. A change to the hide-icon
 * setting enables or disables the launcher activity, so its icon disappears or returns.
 */
package com.fenlarex.engine;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen: the res/xml named as the preferences, stored under that name. */
public abstract class BaseSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	protected abstract String getPreferencesName();

	protected abstract String getSupportPreferenceKey();

	protected abstract String getSupportEmailAddress();

	protected abstract String getSupportEmailSubject();

	protected abstract String getSupportEmailChooserTitle();

	protected abstract String getHideIconPreferenceKey();

	protected abstract Class getLaunchActivityClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name is set before the XML is inflated, so the preferences read and save in
		// that named file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(getPreferencesName());
		addPreferencesFromResource(getResources().getIdentifier(getPreferencesName(), "xml", getPackageName()));
		findPreference(getSupportPreferenceKey()).setOnPreferenceClickListener(preference -> {
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getSupportEmailAddress()));
			mail.putExtra(Intent.EXTRA_SUBJECT, getSupportEmailSubject());
			startActivity(Intent.createChooser(mail, getSupportEmailChooserTitle()));
			return true;
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only between onResume and onPause, so changes made while the screen is hidden
		// do not toggle the icon.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any other key, or a null one, is ignored. When the hide setting is absent, getBoolean
		// gives false and the launcher is enabled.
		if (!getHideIconPreferenceKey().equals(key)) return;
		// DONT_KILL_APP keeps the running process alive while the component state changes.
		getPackageManager().setComponentEnabledSetting(new ComponentName(this, getLaunchActivityClass()), sharedPreferences.getBoolean(key, false)
				? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
