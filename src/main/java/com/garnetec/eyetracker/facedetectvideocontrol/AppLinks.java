/*
 * Static helpers that open the developer store page, open this app's store listing, or share a
 * store link through a chooser. Each helper uses appContext, so an AppLinks must be constructed
 * before any helper is called.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

public class AppLinks {

    /**
     * Shared by all helpers; each new AppLinks replaces it, so the most recently constructed
     * context is used.
     */
    public static Context appContext;

    public static String supportEmail = "feedback@appmaker.example";

    public AppLinks(Context context) {
        appContext = context;
    }

    // Developer Page.

    public static void openDeveloperPage() {
        Uri webpage = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        appContext.startActivity(webIntent);
    }

    // Rate App
    public static void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + appContext.getPackageName()));
        appContext.startActivity(intent);
    }

    // Share App
    public static void shareApp() {
        String appStoreLink = "https://play.google.com/store/apps/details?id="
                + appContext.getPackageName();
        // The share text is the share_app string followed directly by the store URL, with no
        // separator added here.
        String shareBody = appContext.getResources().getString(R.string.share_app)
                + appStoreLink;
        // The cast requires appContext to be an Activity; MainActivity passes itself when it
        // constructs AppLinks.
        ShareCompat.IntentBuilder sharingIntent = ShareCompat.IntentBuilder.from((Activity)appContext);
        sharingIntent.setType("text/plain");
        sharingIntent.setText(shareBody);
        Intent intent = sharingIntent.getIntent();
        appContext.startActivity(Intent.createChooser(intent, "Share App!"));
    }
}
