// Stand-in for MaterialStyledDialogs (not served by any registry); see README.
// It hands on to material-dialogs' MaterialDialog, with the header colour on the title.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    private MaterialStyledDialog() {
    }

    /**
     * The buttons do not dismiss the dialog by themselves: their callbacks do.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private int headerColor;
        private boolean cancelable = true;
        private View customView;
        private String positiveText;
        private String negativeText;
        private MaterialDialog.SingleButtonCallback positiveCallback;
        private MaterialDialog.SingleButtonCallback negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * HEADER_WITH_TITLE is the only style, so there is nothing to keep.
         */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        /**
         * The dialog is shown without animation either way.
         */
        public Builder withDialogAnimation(Boolean animation) {
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        /**
         * Returns material-dialogs' MaterialDialog, whereas the library's show() returns its own
         * MaterialStyledDialog. The header colour is passed to titleColorRes only when it is
         * non-zero, so a colour resource of 0 leaves the title in the dialog's default colour.
         */
        public MaterialDialog show() {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .title(title)
                    .cancelable(cancelable)
                    .autoDismiss(false)
                    .onPositive(positiveCallback)
                    .onNegative(negativeCallback);
            if (headerColor != 0) {
                builder.titleColorRes(headerColor);
            }
            // material-dialogs takes either a custom view or a text content, not both.
            if (customView != null) {
                builder.customView(customView, true);
            } else if (description != null) {
                builder.content(description);
            }
            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (negativeText != null) {
                builder.negativeText(negativeText);
            }
            return builder.show();
        }
    }
}
