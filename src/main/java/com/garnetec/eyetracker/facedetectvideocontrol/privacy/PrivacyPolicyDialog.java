/*
 * DialogFragment that shows the privacy message with the app icon, the title and a linked
 * agreement text, and keeps the screen orientation fixed while it is open. onCreate locks the
 * activity to its current orientation, and onCreateDialog builds the AlertDialog. onStart replaces
 * the positive button's click handling, and onDismiss hands orientation control back to the user's
 * setting.
 */
package com.garnetec.eyetracker.facedetectvideocontrol.privacy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnetec.eyetracker.facedetectvideocontrol.R;

public class PrivacyPolicyDialog extends DialogFragment {

    Button positiveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, getActivity().getApplicationInfo().theme);
        int currentOrientation = getResources().getConfiguration().orientation;
        // Locking to the current orientation stops the screen from rotating while the dialog is
        // up. Any value other than portrait, including undefined, is treated as landscape.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher).setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.text_message));
        // This listener is bypassed once onStart sets a View click listener directly on the same
        // button.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.text_yes), new PrivacyPositiveListener(this));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.frg_privacy_policy, null);
        TextView textView = dialogLayout.findViewById(R.id.agree_tv);
        // LinkMovementMethod makes any links inside the agreement text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(dialogLayout);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // SCREEN_ORIENTATION_USER lets the user's rotation preference apply again, whatever
        // orientation the activity requested before the dialog opened.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        // The dialog is showing only after super.onStart(), so getButton returns the real button
        // here rather than earlier in onCreateDialog.
        positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new DialogDismissListener(this));
    }


}
