/*
 * Calls the player activity's updateLayout whenever the observed view's width or height changes.
 */
package com.najva.sdk;

import android.view.View;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Lays the player out again when the container's size changes. */
public final class LayoutListener implements View.OnLayoutChangeListener {
    public final OfflineVideoPlayerActivity activity;

    public LayoutListener(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares sizes, not positions, so a view that only moves triggers nothing, and a layout
        // pass that keeps the same size doesn't call updateLayout again.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) activity.updateLayout();
    }
}
