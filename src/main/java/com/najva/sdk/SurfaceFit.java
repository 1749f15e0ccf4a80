/*
 * Sizes the player's surface to the largest rectangle with the video's aspect that fits the
 * container, centred, once the player is prepared and both sizes are known.
 */
package com.najva.sdk;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Fits the surface to the video's aspect inside the container. */
public final class SurfaceFit implements Runnable {
    public final OfflineVideoPlayerActivity activity;

    public SurfaceFit(OfflineVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = activity.mediaPlayer;
        int width = activity.container.getWidth();
        int height = activity.container.getHeight();
        // Before layout or preparation one of these sizes is zero, so the run leaves the surface
        // as it is and a later run must do the fit.
        if (player == null || !activity.prepared || width == 0 || height == 0) return;
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) return;
        // Cross-multiplying compares the two aspects without division. With a 1000x500 container
        // and 1920x1080 video, 1,080,000 > 960,000, so width becomes 500*1920/1080 = 888 by
        // integer division, giving an 888x500 surface with bars at the sides.
        if (width * videoHeight > height * videoWidth) {
            width = height * videoWidth / videoHeight;
        } else {
            height = width * videoHeight / videoWidth;
        }
        activity.surface.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }
}
