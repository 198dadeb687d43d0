/*
 * Home screen that gates use behind a privacy dialog, loads an interstitial ad and wires the start
 * button. onCreate reads a stored acceptance flag from private preferences and shows the dialog
 * only while that flag is false, then loads the ad regardless. Dialog buttons, the ad and the
 * start button are each handled by separate listener objects that are handed this activity. A
 * successful result for request code 1 is forwarded to MainActivity as a Uri string.
 */
package com.garnetec.eyetracker.facedetectvideocontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.refactor.lib.colordialog.PromptDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import d.a.a.permission.PermissionActivity;

public class FaceTrackPlayerHome extends PermissionActivity {
    /**
     * Opened in onCreate as the private "MyPrefs" store, which holds the "MyPrivacyPolicy"
     * acceptance flag.
     */
    SharedPreferences prefs;
    /**
     * Replaced on every loadInterstitialAd call; loadAdRequest needs it non-null, so
     * loadInterstitialAd must run first.
     */
    InterstitialAd interstitialAd;
    /**
     * Copied from preferences in onCreate; it stays false when nothing is stored yet, and that
     * false value makes the privacy dialog appear.
     */
    public boolean privacyPolicyAccepted = false;
    private RelativeLayout startButtonContainer;

    @SuppressWarnings("deprecation")
    private Spanned toSpanned(String str) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(str);
        }
        return result;
    }

    private void showPrivacyDialog() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_custom, null);
        TextView txt = view.findViewById(R.id.ld_message);
        txt.setText(toSpanned(getResources().getString(R.string.text_terms)));
        // Without a link movement method, links in the terms text are drawn but do not respond to
        // taps.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        AppCompatCheckBox checkBox = view.findViewById(R.id.check_box_i_agree);
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.privacy_title));
        builder.setStyle(Style.HEADER_WITH_TITLE);
        builder.setHeaderColor(R.color.colorPrimaryDark);
        builder.withDialogAnimation(false);
        builder.setCustomView(view);
        builder.setPositiveText(getResources().getString(R.string.text_continue));
        // Back presses and outside taps cannot dismiss the dialog, so the user must pick continue
        // or opt out.
        builder.setCancelable(false);
        builder.onPositive(new PrivacyCheckboxListener(this, checkBox));
        builder.setNegativeText(getResources().getString(R.string.text_opt_out));
        builder.onNegative(new ResetDialogListener(this));
        builder.show();
        // Attached after show, to the same checkbox object that the positive-button listener also
        // received.
        checkBox.setOnCheckedChangeListener(new PrivacyCheckListener(this, checkBox));
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new HomeAdListener(this));
        loadAdRequest();
    }

    public void showExitDialog() {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ext_title));
        builder.setDescription(getResources().getString(R.string.ext_description));
        builder.setHeaderColor(R.color.colorPrimary);
        builder.setStyle(Style.HEADER_WITH_TITLE);
        builder.setPositiveText(getResources().getString(R.string.ext_yes));
        builder.onPositive(new DismissAndFinishListener(this));
        builder.setNegativeText(getResources().getString(R.string.ext_no));
        builder.onNegative(new DismissDialogListener(this));
        builder.show();
    }

    public void showPermissionDialog() {
        PromptDialog dialog = new PromptDialog(this);
        // Only a positive button is configured, so PermissionDialogListener handles the one action
        // this prompt offers.
        dialog.setDialogType(4);
        dialog.setAnimationEnable(true);
        dialog.setTitleText(getString(R.string.pdialog_title));
        dialog.setContentText(getString(R.string.pdialog_text));
        dialog.setPositiveListener(getString(R.string.pdialog_setting_btn), new PermissionDialogListener(this));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, is ignored and nothing is started.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri imageUri = data.getData();
            Intent intent = new Intent(this, MainActivity.class);
            // Sent as a string extra under "imageUri", so MainActivity has to read that exact key.
            intent.putExtra("imageUri", imageUri.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; the exit dialog's listeners decide what
        // happens.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_tracker_player_home);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        privacyPolicyAccepted = prefs.getBoolean("MyPrivacyPolicy", false);
        // The dialog returns on every launch until the stored flag becomes true.
        if (!this.privacyPolicyAccepted) {
            showPrivacyDialog();
        }
        loadInterstitialAd();
        TextView t1 = findViewById(R.id.title_tv_1);
        TextView t2 =  findViewById(R.id.title_tv_2);

        // Asset names are case-sensitive, so the file must be named exactly "title_font.TTF".
        t1.setTypeface(Typeface.createFromAsset(getAssets(), "title_font.TTF"));
        t2.setTypeface(Typeface.createFromAsset(getAssets(), "title_font.TTF"));
        startButtonContainer = findViewById(R.id.start_btn_container);
        startButtonContainer.setOnClickListener(new PermissionRequestClickListener(this));
    }

    /**
     * Requests a new ad on the existing instance; if loadInterstitialAd has not run yet,
     * interstitialAd is null and this call throws.
     */
    public void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
