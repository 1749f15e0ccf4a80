/*
 * Flips the player activity's controls between shown and hidden on each touch-down on the video
 * view.
 */
package com.najva.sdk;

import android.view.MotionEvent;
import android.view.View;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** A touch on the video shows or hides the controls. */
public final class ControlsToggle implements View.OnTouchListener {
    public final OfflineVideoPlayerActivity activity;

    public ControlsToggle(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN toggles, so one tap flips the controls once and the move and up events
        // of the same touch change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.controls.isShowing()) {
                activity.controls.hide();
            } else {
                activity.controls.show();
            }
        }
        // Returning true consumes every event of the gesture, so the rest of the gesture keeps
        // coming here and the view's own touch handling never runs.
        return true;
    }
}
