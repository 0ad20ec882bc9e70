/*
 * Opens the app store page of the package named by the packge_name_full_version string. It ignores
 * dialog and which, so it acts the same for any button or dialog it is set on.
 */
package com.fenlarex.planetscapesfree;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The locked-scene dialog's "yes": opens the full version's page in the app store. */
public final class UnlockClickListener implements DialogInterface.OnClickListener {

    /**
     * Kept to read the string and to start the store activity.
     */
    private final Context context;

    public UnlockClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.context.getString(R.string.packge_name_full_version))));
    }
}
