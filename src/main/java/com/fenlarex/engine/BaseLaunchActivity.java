/*
 * Builds a plain vertical screen in code from texts a subclass supplies: a description, two scene
 * titles that open the full version's app store page when tapped, a note, and two buttons. The
 * continue button opens the system's live wallpaper chooser, shows a hint toast and closes the
 * screen. The cancel button only closes it.
 */
package com.fenlarex.engine;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** The launcher's entry: tells of the app and the full version's scenes, and leads to the live wallpaper chooser. */
public abstract class BaseLaunchActivity extends Activity {

	protected abstract CharSequence getDescription();

	protected abstract CharSequence getScene2Title();

	protected abstract CharSequence getScene3Title();

	protected abstract CharSequence getDescriptionNote();

	protected abstract CharSequence getContinueText();

	protected abstract CharSequence getCancelText();

	protected abstract CharSequence getToastText();

	protected abstract CharSequence getFullVersionPackageName();

	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Both scene titles share this one listener, so each opens the same store page, built from
		// the subclass's package name.
		View.OnClickListener store = v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getFullVersionPackageName())));
		// Children are added in this fixed order, so index 0 is the description, 2 the third
		// scene's title and 4 the continue button. A null listener means a tap does nothing.
		add(new TextView(this), getDescription(), null);
		add(new TextView(this), getScene2Title(), store);
		add(new TextView(this), getScene3Title(), store);
		add(new TextView(this), getDescriptionNote(), null);
		add(new Button(this), getContinueText(), v -> {
			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
			Toast.makeText(this, getToastText(), Toast.LENGTH_LONG).show();
			finish();
		});
		add(new Button(this), getCancelText(), v -> finish());
		setContentView(layout);
	}

	/**
	 * Relies on layout already being created, as onCreate does before its first call.
	 */
	private void add(TextView view, CharSequence text, View.OnClickListener listener) {
		view.setText(text);
		view.setOnClickListener(listener);
		layout.addView(view);
	}
}
