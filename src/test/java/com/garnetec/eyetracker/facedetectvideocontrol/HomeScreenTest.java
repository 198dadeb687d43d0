/*
 * Exercises the home screen under Robolectric: privacy consent on first launch, the start button's
 * paths through permissions, connectivity and an interstitial ad, the exit prompt, and the picker
 * result. Tests share the application's "MyPrefs" preferences, and launch seeds consent there
 * before building the activity, because an unconsented launch shows the privacy dialog first.
 * Started activities are read from the application shadow's queue, so each nextStarted call
 * consumes one intent and null means nothing new was started. openPlayerIntent is static so the
 * player tests can reuse it to get a real launch intent.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.TextView;

import cn.refactor.lib.colordialog.PromptDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The two permissions are requested together, and the denial tests pass result arrays of the
     * same length in the same order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("MyPrefs", 0);

    /**
     * Uses commit, which writes synchronously, so the flag is stored before the activity is built;
     * setup drives the activity to resumed, so any dialog it opens already exists on return.
     */
    FaceTrackPlayerHome launch(boolean consented) {
        if (consented) {
            prefs.edit().putBoolean("MyPrivacyPolicy", true).commit();
        }
        return Robolectric.buildActivity(FaceTrackPlayerHome.class).setup().get();
    }

    static MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Grants both permissions, launches a consented home, taps start and runs posted work, so the
     * caller receives the intent that opens the player.
     */
    static Intent openPlayerIntent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FaceTrackPlayerHome home = new HomeScreenTest().launch(true);
        home.findViewById(R.id.start_btn_container).performClick();
        // As the interstitial test shows, the player may start only after queued main-looper work
        // runs, so without idling here the returned intent could be null.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void launchShowsTitlesInAssetFontAndStartButton() {
        FaceTrackPlayerHome home = launch(true);
        TextView title1 = home.findViewById(R.id.title_tv_1);
        TextView title2 = home.findViewById(R.id.title_tv_2);
        assertEquals("Face Track", title1.getText().toString());
        assertEquals("Video Player", title2.getText().toString());
        assertNotNull(title1.getTypeface());
        // A typeface other than the default shows the titles use a custom font rather than the
        // system one.
        assertNotEquals(Typeface.DEFAULT, title1.getTypeface());
        assertNotEquals(Typeface.DEFAULT, title2.getTypeface());
        assertTrue(home.findViewById(R.id.start_btn_container).isClickable());
        // Consent was stored beforehand, so no privacy dialog should have been created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyConsentIsStoredOnlyWhenTickedAndContinued() {
        FaceTrackPlayerHome home = launch(false);
        MaterialDialog dialog = latestMaterialDialog();
        assertEquals("Privacy Policy", dialog.getTitleView().getText().toString());
        AppCompatCheckBox box = dialog.getCustomView().findViewById(R.id.check_box_i_agree);

        // Continuing with the box unticked must keep the dialog open and write nothing.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("MyPrivacyPolicy"));

        // Tick then untick leaves the box cleared, which shows the error text; a third click ticks
        // it again and removes the error.
        box.performClick();
        box.performClick();
        assertEquals("Kindly checked the desired field", box.getError().toString());

        box.performClick();
        assertNull(box.getError());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("MyPrivacyPolicy", false));
        assertFalse(home.isFinishing());

        // After clearing the dialog record, a second launch finds the flag stored by the previous
        // step and must show no dialog.
        ShadowDialog.reset();
        launch(false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyOptOutClearsPreferencesAndCloses() {
        // An unrelated key proves that opting out empties the whole preference file, not just the
        // consent flag.
        prefs.edit().putString("other", "x").commit();
        FaceTrackPlayerHome home = launch(false);
        MaterialDialog dialog = latestMaterialDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void startGrantedOnlineShowsInterstitialThenOpensPlayer() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        FaceTrackPlayerHome home = launch(true);
        // An interstitial is loaded by launch time; start consumes it, and the player intent
        // appears only after posted main-looper work runs.
        assertTrue(home.interstitialAd.isLoaded());
        home.findViewById(R.id.start_btn_container).performClick();
        assertFalse(home.interstitialAd.isLoaded());
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // no interstitial loaded: the player opens at once
        home.findViewById(R.id.start_btn_container).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startGrantedOfflineAsksBeforeOpeningPlayer() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // With no active network the connectivity check reports offline, so start shows the No
        // Internet dialog instead of opening the player.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FaceTrackPlayerHome home = launch(true);

        home.findViewById(R.id.start_btn_container).performClick();
        MaterialDialog dialog = latestMaterialDialog();
        assertEquals("No Internet!", dialog.getTitleView().getText().toString());
        // Cancel closes the dialog and starts nothing; a second tap shows it again, and Proceed
        // Anyway then opens the player.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        home.findViewById(R.id.start_btn_container).performClick();
        dialog = latestMaterialDialog();
        assertEquals("Proceed Anyway", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startDeniedShowsToastOrSettingsPrompt() {
        FaceTrackPlayerHome home = launch(true);
        // No permissions are granted in this test, so start sends a request with code 200, and the
        // two DENIED codes stand in for the user's refusal.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        home.findViewById(R.id.start_btn_container).performClick();
        assertEquals(200, shadowOf(home).getLastRequestedPermission().requestCode);

        // With no rationale flag, a denial only shows a toast; once both permissions report a
        // rationale, the same denial shows a prompt whose positive button opens this package's
        // system settings page.
        home.onRequestPermissionsResult(200, PERMISSIONS, denied);
        assertEquals("Application might not run without this permission", ShadowToast.getTextOfLatestToast());

        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        home.onRequestPermissionsResult(200, PERMISSIONS, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromptDialog);
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }

    @Test
    public void backAsksBeforeExit() {
        FaceTrackPlayerHome home = launch(true);
        // Negative on the exit dialog keeps the activity running; positive on a fresh one finishes
        // it.
        home.onBackPressed();
        MaterialDialog dialog = latestMaterialDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = latestMaterialDialog();
        assertEquals("Exit", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void pickedResultOpensPlayerWithUri() {
        FaceTrackPlayerHome home = launch(true);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Request code 1 with OK forwards the picked URI as the imageUri string extra; code 2 must
        // start nothing.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(picked.toString(), intent.getStringExtra("imageUri"));
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        assertNull(nextStarted());
    }
}
