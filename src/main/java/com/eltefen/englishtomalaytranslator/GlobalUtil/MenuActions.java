/*
 * Starts the outside screens that the menus lead to, all through the activity given at
 * construction: a share chooser carrying the url_shortner text, the store page built from this
 * package's name, the two app-list links from string resources, and this app's system settings
 * page.
 */
package com.eltefen.englishtomalaytranslator.GlobalUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.eltefen.englishtomalaytranslator.R;

/**
 * The actions shared by the options menus, the bottom navigation and the rate line.
 */
public class MenuActions {
    private final Activity activity;

    public MenuActions(Activity activity) {
        this.activity = activity;
    }

    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.url_shortner));
        activity.startActivity(Intent.createChooser(sharingIntent, "Share To.."));
    }

    /**
     * The link ends in "id=" plus the package name, so it follows whatever application id the
     * build uses.
     */
    public void rateApp() {
        openLink("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public void openEntApp() {
        openLink(activity.getString(R.string.ent_apps_link));
    }

    public void openEduApp() {
        openLink(activity.getString(R.string.edu_apps_link));
    }

    /**
     * Opens the system settings page of this app.
     */
    public void openSettings() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Uses ACTION_VIEW, so whichever browser or app claims the link opens it; if nothing handles
     * it, startActivity throws ActivityNotFoundException.
     */
    private void openLink(String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
