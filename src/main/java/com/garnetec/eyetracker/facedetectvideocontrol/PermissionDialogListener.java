package com.garnetec.eyetracker.facedetectvideocontrol;

class PermissionDialogListener implements b.a.a.a.e.a_2 {

    final FaceTrackPlayerHome activity;

    PermissionDialogListener(FaceTrackPlayerHome activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.a.e dialog) {
        // The dialog is dismissed before the activity's own a() is called with itself.
        dialog.dismiss();
        d.a.a.a.a_2 permissionActivity = activity;
        permissionActivity.a(permissionActivity);

    }
}
