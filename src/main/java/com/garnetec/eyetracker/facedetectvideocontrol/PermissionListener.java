package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class PermissionListener implements d.a.a.a.b_2 {
    final PermissionRequestClickListener clickListener;

    PermissionListener(PermissionRequestClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a() {
        // Denial only shows a toast; the player is not opened.
        Log.d("perm denied", "permissionDenied");
        // permission denied
        Toast.makeText(clickListener.activity, "Application might not run without this permission", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        // permissions granted.
        if(!NetworkUtil.isOnline(clickListener.activity)) {
            c.c.a.a.c_2.a_2 builder =
                    new c.c.a.a.c_2.a_2(clickListener.activity);
            builder.d("No Internet!");
            builder.a("Face tracker feature will not be working without internet, Do you want to proceed without internet?");
            builder.a(true);
            builder.a(R.drawable.ic_warning_black_24dp);
            builder.c("Proceed Anyway");
            builder.c(R.color.colorPrimary);
            builder.d(R.color.white);
            builder.b(new ProceedDialogListener(PermissionListener.this));
            builder.b("Cancel");
            builder.b(R.color.colorPrimary);
            builder.a(new CancelDialogListener(PermissionListener.this));
            builder.b();
        } else {
            // Online, the player opens after the interstitial when interstitialAd.a() is true,
            // otherwise at once.
            if (clickListener.activity.interstitialAd.a()) {
                clickListener.activity.interstitialAd.b();
                clickListener.activity.interstitialAd.a(new AdClosedListener(PermissionListener.this));
            } else {
                Intent intent = new Intent(clickListener.activity, MainActivity.class);
                clickListener.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void c() {
        // c() shows the home activity's permission dialog again.
        clickListener.activity.showPermissionDialog();
    }
}
