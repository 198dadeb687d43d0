/*
 * Looks up the app's MAIN/LAUNCHER activity through Robolectric's package manager and builds it
 * with that same intent. It then runs the activity to the visible state. Finally it prints the
 * activity's class name, the two title texts, the start button's label, and whether the most
 * recently created dialog is showing, with that dialog's title when it is.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity through
 * create/start/resume/visible, then prints what the screen shows. Run it with the README's start
 * command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Limiting the intent to the app's own package means only activities declared in this
        // app's manifest can be resolved.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // When the manifest declares no launcher activity, resolveActivity gives null and the next
        // statement fails with a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity, so the
        // test stops before building anything.
        Class<? extends Activity> launcherClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Passing the launcher intent means the activity's getIntent() sees the same MAIN action
        // and LAUNCHER category that a real launch would carry.
        Activity home = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        System.out.println("Launcher activity: " + launcherClass.getSimpleName());
        System.out.println("Title 1: " + ((TextView) home.findViewById(R.id.title_tv_1)).getText());
        System.out.println("Title 2: " + ((TextView) home.findViewById(R.id.title_tv_2)).getText());
        ViewGroup startButton = home.findViewById(R.id.start_btn_container);
        // The label is read from the container's first child, which must be a TextView or the cast
        // throws.
        System.out.println("Start button: " + ((TextView) startButton.getChildAt(0)).getText());
        // Robolectric records the last dialog created; this is null when the activity opened none,
        // which is why the null check comes before isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean showing = dialog != null && dialog.isShowing();
        // The title is read only when a dialog is showing, and the cast there holds only if that
        // dialog is a material-dialogs MaterialDialog.
        System.out.println("Privacy dialog showing: " + showing
                + (showing ? " (" + ((MaterialDialog) dialog).getTitleView().getText() + ")" : ""));
    }
}
