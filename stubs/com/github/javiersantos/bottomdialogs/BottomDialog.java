// Stand-in for BottomDialogs (not served by any registry); see README.
// It hands on to material-dialogs' MaterialDialog.
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A button press calls its ButtonCallback with this dialog, then closes the dialog.
 */
public class BottomDialog {
    private final MaterialDialog dialog;

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private BottomDialog(Builder builder) {
        // Everything is built on a MaterialDialog, so the dialog opens as an ordinary centred
        // material-dialogs dialog, unlike BottomDialogs, whose dialog comes up from the bottom of
        // the screen.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(builder.activity)
                .title(builder.title)
                .content(builder.content)
                .cancelable(builder.cancelable)
                .onPositive(new ButtonForwarder(builder.positiveCallback))
                .onNegative(new ButtonForwarder(builder.negativeCallback));
        if (builder.icon != 0) {
            dialogBuilder.iconRes(builder.icon);
        }
        if (builder.positiveText != null) {
            dialogBuilder.positiveText(builder.positiveText);
        }
        if (builder.positiveBackgroundColor != 0) {
            // a colour resource loads as a plain colour drawable
            dialogBuilder.btnSelector(builder.positiveBackgroundColor, DialogAction.POSITIVE);
        }
        if (builder.positiveTextColor != 0) {
            dialogBuilder.positiveColorRes(builder.positiveTextColor);
        }
        if (builder.negativeText != null) {
            dialogBuilder.negativeText(builder.negativeText);
        }
        if (builder.negativeTextColor != 0) {
            dialogBuilder.negativeColorRes(builder.negativeTextColor);
        }
        dialog = dialogBuilder.build();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Calls the button's callback; material-dialogs then closes the dialog itself.
     */
    private class ButtonForwarder implements MaterialDialog.SingleButtonCallback {
        private final ButtonCallback callback;

        ButtonForwarder(ButtonCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(MaterialDialog materialDialog, DialogAction which) {
            if (callback != null) {
                callback.onClick(BottomDialog.this);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String content;
        private boolean cancelable = true;
        private int icon;
        private String positiveText;
        private int positiveBackgroundColor;
        private int positiveTextColor;
        private ButtonCallback positiveCallback;
        private String negativeText;
        private int negativeTextColor;
        private ButtonCallback negativeCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            this.positiveBackgroundColor = colorRes;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            this.negativeTextColor = colorRes;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.show();
            return bottomDialog;
        }
    }
}
