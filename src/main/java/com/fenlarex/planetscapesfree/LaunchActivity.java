/*
 * Supplies the free edition's launch screen texts to the base launch activity, each read from
 * string resources on every call. The description is built as HTML and turned into styled text,
 * while the titles, buttons, toast and full-version package name are plain resource strings.
 */
package com.fenlarex.planetscapesfree;

import android.content.res.Resources;
import android.text.Html;

import com.fenlarex.engine.BaseLaunchActivity;

public class LaunchActivity extends BaseLaunchActivity {
    @Override
    protected final CharSequence getDescription() {
        Resources res = getResources();
        String freeDesc = res.getString(R.string.launch_free_desc1);
        String confirmDesc = res.getString(R.string.launch_free_desc2);
        String appName = res.getString(R.string.app_name);
        String infoDesc = res.getString(R.string.launch_free_desc3);
        // The app name is set bold and white between line breaks. The pieces are joined as raw
        // HTML, so any markup in the resource strings is interpreted by Html.fromHtml rather than
        // shown literally.
        String fullText =   freeDesc +
                            "<br><b><font color=\"#ffffff\">" +
                            appName +
                            "!</font></b><br /><br />" +
                            confirmDesc +
                            "<br /><br />" +
                            infoDesc;
        return Html.fromHtml(fullText);
    }

    @Override
    protected final CharSequence getScene2Title() {
        return getResources().getString(R.string.launch_free_scene2_title);
    }

    @Override
    protected final CharSequence getScene3Title() {
        return getResources().getString(R.string.launch_free_scene3_title);
    }

    @Override
    protected final CharSequence getDescriptionNote() {
        return getResources().getString(R.string.launch_desc_note);
    }

    @Override
    protected final CharSequence getContinueText() {
        return getResources().getString(R.string.launch_continue);
    }

    @Override
    protected final CharSequence getCancelText() {
        return getResources().getString(R.string.launch_cancel);
    }

    @Override
    protected final CharSequence getToastText() {
        Resources res = getResources();
        // Gives text of the form prefix "name", quoting the name shown on the selection screen.
        // The final '"' is a char, which string concatenation appends as a quote character.
        return  res.getString(R.string.launch_toast_pre) +
                " \"" +
                res.getString(R.string.app_name_select_screen) +
                '"';
    }

    @Override
    protected final CharSequence getFullVersionPackageName() {
        return getResources().getString(R.string.packge_name_full_version);
    }

}
