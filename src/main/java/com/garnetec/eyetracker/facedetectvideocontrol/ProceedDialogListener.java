package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Intent;

class ProceedDialogListener implements c.c.a.a.c_2.b_2 {
    final PermissionListener permissionListener;

    ProceedDialogListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void a(c.c.a.a.c_2 dialog) {
        // Opens the player even without a network connection, at the user's choice.
        Intent intent = new Intent(permissionListener.clickListener.activity, MainActivity.class);
        permissionListener.clickListener.activity.startActivity(intent);
    }
}
