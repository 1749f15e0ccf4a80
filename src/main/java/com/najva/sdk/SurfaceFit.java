package com.najva.sdk;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import expo.modules.securevideo.OfflineVideoPlayerActivity;

/** Fits the surface to the video's aspect inside the container. */
public final class SurfaceFit implements Runnable {
    public final OfflineVideoPlayerActivity a;

    public SurfaceFit(OfflineVideoPlayerActivity activity) {
        a = activity;
    }

    @Override
    public void run() {
        MediaPlayer player = a.mediaPlayer;
        int width = a.container.getWidth();
        int height = a.container.getHeight();
        if (player == null || !a.prepared || width == 0 || height == 0) return;
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) return;
        if (width * videoHeight > height * videoWidth) {
            width = height * videoWidth / videoHeight;
        } else {
            height = width * videoHeight / videoWidth;
        }
        a.surface.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }
}
