package com.garnetec.eyetracker.facedetectvideocontrol;

/**
 * Declining keeps the user on the home screen without opening the player.
 */
class CancelDialogListener implements c.c.a.a.c_2.b_2 {
    final PermissionListener permissionListener;

    CancelDialogListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void a(c.c.a.a.c_2 dialog) {
    }
}
