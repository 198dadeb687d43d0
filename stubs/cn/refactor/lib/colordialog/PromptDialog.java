// Stand-in for ColorDialog's PromptDialog (not served by any registry); see README.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a text and one positive button; the button calls OnPositiveListener,
 * which decides whether the dialog closes.
 */
public class PromptDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button positiveButton;
    private int dialogType;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        positiveButton = new Button(context);
        positiveButton.setId(android.R.id.button1);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(positiveButton);
        setContentView(layout);
    }

    /**
     * The type is stored but never read, so every dialog looks alike in this stub; in ColorDialog
     * the type sets the dialog's colour and icon.
     */
    public PromptDialog setDialogType(int type) {
        this.dialogType = type;
        return this;
    }

    /**
     * The dialog is shown without animation either way.
     */
    public PromptDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public PromptDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public PromptDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }

    public PromptDialog setPositiveListener(String text, final OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(PromptDialog.this);
            }
        });
        return this;
    }
}
