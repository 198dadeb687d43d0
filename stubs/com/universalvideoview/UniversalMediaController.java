// Stand-in for UniversalVideoView's media controller (not served by any registry); see README.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * An overlay whose visibility is the controller's, with a switch that toggles full screen on the
 * bound video view.
 */
public class UniversalMediaController extends FrameLayout {
    UniversalVideoView videoView;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button fullscreenSwitch = new Button(context);
        fullscreenSwitch.setText("Full screen");
        fullscreenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        addView(fullscreenSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void showController() {
        setVisibility(VISIBLE);
    }

    public void hideController() {
        setVisibility(GONE);
    }

    public boolean isControllerVisible() {
        return getVisibility() == VISIBLE;
    }
}
