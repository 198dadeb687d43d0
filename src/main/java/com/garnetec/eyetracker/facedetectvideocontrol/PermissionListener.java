/*
 * Receives the outcome of the storage and camera permission request made from the home screen and
 * decides how to reach the player. A denial only shows a toast, and a rationale request reopens
 * the home permission dialog. A grant opens the player in one of two ways: offline, it first asks
 * for confirmation in a bottom dialog; online, it shows the interstitial ad first when one is
 * loaded. All UI work goes through clickListener.activity, the home activity, whose interstitialAd
 * must already exist when a grant arrives.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.github.javiersantos.bottomdialogs.BottomDialog;

import d.a.a.permission.PermissionCallback;

class PermissionListener implements PermissionCallback {
    /**
     * The listener that issued the request; it gives access to the home activity.
     */
    final PermissionRequestClickListener clickListener;

    PermissionListener(PermissionRequestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionsDenied() {
        Log.d("perm denied", "permissionDenied");
        // permission denied
        Toast.makeText(clickListener.activity, "Application might not run without this permission", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsGranted() {
        // permissions granted.
        if(!NetworkUtil.isOnline(clickListener.activity)) {
            // When offline, the player opens only if the user taps Proceed Anyway; Cancel leaves
            // the user on the home screen.
            BottomDialog.Builder builder =
                    new BottomDialog.Builder(clickListener.activity);
            builder.setTitle("No Internet!");
            builder.setContent("Face tracker feature will not be working without internet, Do you want to proceed without internet?");
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_warning_black_24dp);
            builder.setPositiveText("Proceed Anyway");
            builder.setPositiveBackgroundColorResource(R.color.colorPrimary);
            builder.setPositiveTextColorResource(R.color.white);
            builder.onPositive(new ProceedDialogListener(this));
            builder.setNegativeText("Cancel");
            builder.setNegativeTextColorResource(R.color.colorPrimary);
            builder.onNegative(new CancelDialogListener(this));
            builder.show();
        } else {
            // Online, the player opens after the interstitial when interstitialAd.isLoaded() is true,
            // otherwise at once.
            if (clickListener.activity.interstitialAd.isLoaded()) {
                clickListener.activity.interstitialAd.show();
                // The listener is attached after show(), and its onAdClosed() opens the player
                // once the ad is dismissed.
                clickListener.activity.interstitialAd.setAdListener(new AdClosedListener(this));
            } else {
                Intent intent = new Intent(clickListener.activity, MainActivity.class);
                clickListener.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onRationaleRequired() {
        // onRationaleRequired() shows the home activity's permission dialog again.
        clickListener.activity.showPermissionDialog();
    }
}
